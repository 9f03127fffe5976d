/*
 * Handles /sl and /skullloot by branching first on the number of arguments and then on the first
 * argument, answering the sender with colour-coded messages. Skulls are defined under the Skulls
 * section of database.yml. create stores the held head, a display name and an empty Items list.
 * additem adds numbered loot entries, each with a chance. setlore stores lore lines joined by ¬.
 * getskull and giveskull rebuild a head from those stored values. Each command that changes data
 * writes it with this class's own Database before anything reloads the file.
 */
package me.CyraNix.SkullLoot;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class CmdManager implements CommandExecutor {
	

	//in order to check if an argument is an integer
			public static boolean isInt(String s)
		    {
		        try
		        {
		            Integer.parseInt(s);
		            return true;
		        }catch(NumberFormatException nfe){
		            return false;
		        }
		    }
			
			//loader for the item chances of the skulls
			LoadItemChances ic = new LoadItemChances();
			
			private Main instance;
  			
  			/**
  			 * The plugin instance is kept for server lookups such as finding the target player of
  			 * giveskull.
  			 */
  			public CmdManager(Main instance){
  				this.instance = instance;
  			}
  			
  			//getting the Skull section in the database.yml file
				public ConfigurationSection Skulls() {
			      // This relies on Skulls already existing, which Main.onEnable ensures before
			      // this object and its Database are created.
			      return da.database.getConfigurationSection("Skulls");
			    }
			
			//getting a sub-section of Skulls in the database.yml file
			public ConfigurationSection getSect(String sec) {
			      return da.database.getConfigurationSection("Skulls").getConfigurationSection(sec);
			    }
			

			//opening the Database file
	private Database da =new Database();
	/**
	 * Dispatch by argument count: 0 shows help, 2 handles getskull and skull, 3 handles create,
	 * giveskull, additem and setlore, and 1 or more than 3 gets an error. Within a count, the
	 * sub-command name is matched case-insensitively.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		//if the command is /sl
		//also you can use /skullloot instead of /sl
		if (cmd.getName().equalsIgnoreCase("sl")|| cmd.getName().equalsIgnoreCase("skullloot")){
			
			
			
			//printing the help menu
			if (args.length == 0){
				sender.sendMessage("§6§l*§4§l-------------PlaceSkullLoot-------------§6§l*");
				sender.sendMessage("§6§lAvaliable Commands:");
				sender.sendMessage("§2/sl skull <SkinName> §4(Get a head of a player)");
				
				sender.sendMessage("§2/sl create <SkullName> <ItemName>§4(Keep a head in your hand to create a placeable head)");
				sender.sendMessage("§2/sl additem <SkullName> <chance> §4(Keep an item in your hand to add it on the random loot list)");
				sender.sendMessage("§2/sl setlore <SkullName> <lore> §4(Change the lore of a skull)");
				sender.sendMessage("§2/sl giveskull <SkullName> <Player> §4(Give a skull)");			
				sender.sendMessage("§2/sl getskull <SkullName> §4(Get a Skull)");
				sender.sendMessage("§6§l*§4§l-------------PlaceSkullLoot-------------§6§l*");
				
				
			}
			
			//wrong arguments
			else if (args.length == 1)
		
  			{
				sender.sendMessage("§cCheck your arguments!");
		 }
						
						else if (args.length == 2 ){
							 
							 
							 
							
							//getting skull
							if (args[0].equalsIgnoreCase("getskull")){	
								
							//if the sender is a player	
							if (sender instanceof Player) {
								
								//if has permission
								if (sender.hasPermission("sl.getskull")){
									
									//if skull section exists
									if(Skulls().getString(args[1]) != null){
										
										// additem fills indices from "0" upward, so a missing "0"
										// entry means no loot has been registered yet.
										if (getSect(args[1]).getConfigurationSection("Items").getConfigurationSection("0") == null)
										{
											sender.sendMessage("§cThere are no any submited items for the skull with name: " + args[1]);
											sender.sendMessage("§cUse: /sl additem " + args[1] + " <chance>");
											
											return false;
										}
										
										else{
									//message
							  		sender.sendMessage ("§aYou got a skull. Place it down to get a reward");
							  		//creating new ItemStack that is the skull that put in the database
							  		ItemStack item = getSect(args[1]).getItemStack("Item");
							  		
							  		//set item data for the skull (name/lore)
							  	
							  	 ItemMeta meta = item.getItemMeta();
							  	 // Arguments cannot contain spaces, so names are stored with & and
							  	 // _ and converted here; for example "&6Gold_Skull" becomes
							  	 // "§6Gold Skull".
							  	 String m= getSect(args[1]).getString("Name").replaceAll("&", "§");
					    		   meta.setDisplayName(m.replaceAll("_", " "));
							   ArrayList<String> lore = new ArrayList<String>();
							   // Stored lore is split on ¬ into separate lines, so
							   // "&aLine_one¬Two" gives two lines after setlore turned _ into
							   // spaces.
							   if (da.database.getConfigurationSection("Skulls").getConfigurationSection(args[1]).getString("Lore") != null){
  				  			     for(String s :
  				  			    	 da.database.getConfigurationSection("Skulls").getConfigurationSection(args[1]).getString("Lore").replaceAll("&", "§").split("¬")) {
  				  			   
  				  			    	lore.add(s);
  				  			     }
  				  			     meta.setLore(lore);
								}
							   else{
							    	// With no custom lore, the skull key itself becomes the only
							    	// lore line; onPlace strips the brackets from the lore list
							    	// and compares it with the key to recognise the head.
							    	lore.add(args[1]);
							    	meta.setLore(lore);
							   }
							    item.setItemMeta(meta);
							    ((Player) sender).getInventory().addItem(item);
										}
										
									}
									
									else{
										sender.sendMessage("§cSkull not found. Have you create it?");
									}
									
									
								}else{
	  	  						sender.sendMessage("§cInsufficient permissions.");
	  	  						
	  	  					}
								
							}else{
	  	  						sender.sendMessage("§4You can't use that command, Console.");
	  	  					}
							}
							
							//getting the head of a player
							else if (args[0].equalsIgnoreCase("skull")){	
								if (sender instanceof Player) {
									if (sender.hasPermission("sl.skull")){
									// The data value is the ordinal of SkullType.PLAYER, which
									// selects the player-head variant of SKULL_ITEM so that an
									// owner can be set.
									ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
									SkullMeta skullmeta = (SkullMeta) skull.getItemMeta();
									skullmeta.setOwner(args[1]);
									skull.setItemMeta(skullmeta);
							    	((Player) sender).getInventory().addItem(skull);
							    	sender.sendMessage("§aYou got the skull of §c" + args[1]);
									
									}	  	  					
								else{
		  	  						sender.sendMessage("§cInsufficient permissions.");
		  	  					}
								}	  	  		
								else{
	  	  						sender.sendMessage("§4You can't use that command, Console.");
	  	  					}
							}
							
							else{
	  	  						sender.sendMessage("§cCheck your arguments!");
	  	  					}
							
							
					}
						
					else if (args.length == 3)
			
		  			{ 
						 if (args[0].equalsIgnoreCase("create")){
			  	  					if (sender instanceof Player) {
			  	  						 if (sender.hasPermission("sl.create")){
			  	  						 // Only a head can be stored as a skull item, and an
			  	  						 // existing key is never overwritten.
			  	  						 if (((Player) sender).getItemInHand().getType().equals(Material.SKULL_ITEM)){
			  	  							if(Skulls().getConfigurationSection(args[1]) == null) {
			  	  								
			  	  								ItemStack item = ((Player)sender).getItemInHand();
			  	  								// The stored item is a single head, so each head
			  	  								// handed out later is one item.
			  	  								item.setAmount(1);
			  	  								
			  	  								//saving skull in database
			  	  								Skulls().createSection(args[1]);
			  	  								getSect(args[1]).set("Item", item);
			  	  								getSect(args[1]).set("Name", args[2]);
			  	  								// The empty Items section is what additem looks
			  	  								// into, and what getskull and giveskull check for
			  	  								// entry "0".
			  	  								getSect(args[1]).createSection("Items");
			  	  								// ic.loaditems reloads the file through its own
			  	  								// Database, so the new section must be saved before
			  	  								// it runs.
			  	  								da.save();
			  	  								ic.loaditems(args[1]);
			  	  								
			  	  								//message
			  	  								sender.sendMessage("§aYou have created the skull " + args[1] + " with name: " + args[2].replaceAll("&", "§").replaceAll("_", " "));
			  	  									  	  								
			  	  							}
			  	  							else{
			  	  								sender.sendMessage("§cSkull with name §6" + args[1] + " §calready exists.");
			  	  								
			  	  							}
			  	  						
			  	  						 }
			  	  						 else{
			  	  	  							sender.sendMessage("§cYou must keep a skull.");
			  	  								
			  	  	  						}
			  	  	  					 }
			  	  	  					else{
			  	  	  						sender.sendMessage("§cInsufficient permissions.");
			  	  								
			  	  	  					}
			  	  					}
			  	  					
			  	  					else{
			  	  						sender.sendMessage("§4You can't use that command, Console.");
			  	  					}
						 }
						
						
						//giving a player a skull
						else if (args[0].equalsIgnoreCase("giveskull")){
				  			// Unlike getskull, this works from the console, since the head goes to
				  			// the named online player.
				  			if (sender.hasPermission("sl.giveskull")){
				  				
				  				
				  				
				  				if(Skulls().getString(args[1]) != null){
									
									// A null result means no online player matched the name, so
									// nothing is given.
									if (instance.getServer().getPlayer(args[2]) != null){
										if (getSect(args[1]).getConfigurationSection("Items").getConfigurationSection("0") == null)
										{
											sender.sendMessage("§cThere are no any submited items for the skull with name: " + args[1]);
											sender.sendMessage("§cUse: /sl additem " + args[1] + " <chance>");
											
											return false;
										}
										
										else{
				  				Player player = instance.getServer().getPlayer(args[2]);
				  				sender.sendMessage ("§aYou gave a skull to " + args[2] + ".");
				  				ItemStack item = getSect(args[1]).getItemStack("Item");
				  		  	 ItemMeta meta = item.getItemMeta();
				  		  	 String m= getSect(args[1]).getString("Name").replaceAll("&", "§");
						    		   meta.setDisplayName(m.replaceAll("_", " "));
								   ArrayList<String> lore = new ArrayList<String>();
								   if (da.database.getConfigurationSection("Skulls").getConfigurationSection(args[1]).getString("Lore") != null){
									     for(String s :
									    	 da.database.getConfigurationSection("Skulls").getConfigurationSection(args[1]).getString("Lore").replaceAll("&", "§").split("¬")) {
									   
									    	lore.add(s);
									     }
									     meta.setLore(lore);
									}
								   else{
								    	lore.add(args[1]);
								    	meta.setLore(lore);
								   }
				  		    	
								   item.setItemMeta(meta);
								   player.getInventory().addItem(item);
									}
									}
									
									else{
										sender.sendMessage("§cPlayer not found!");
									}
				  			}
				  			
				  			else{
								sender.sendMessage("§cSkull not found. Have you create it?");
							}
				  			}else{
		  						sender.sendMessage("§cInsufficient permissions.");
		  						}
				  				
				  			
				  			}
						
						//adding an item on the list and adding a chance for it
						else if (args[0].equalsIgnoreCase("additem")){
							
							if (sender.hasPermission("sl.additem")){
																		
			  	  					if (sender instanceof Player) {
			  	  						Player player = ((Player)sender);
			  	  					
			  	  					// The held item is stored as the loot entry as it is,
			  	  					// including its amount.
			  	  					if (player.getItemInHand().getType() != Material.AIR){
			  	  					
			  	  					if (isInt(args[2])){
			  	  						// The chance must be 1 to 100. In LoadItemChances it
			  	  						// becomes that many copies in the draw pool, so items with
			  	  						// chances 30 and 10 give a 40-entry pool and the first
			  	  						// drops 30 times in 40.
			  	  						if (Integer.parseInt(args[2])>0 && Integer.parseInt(args[2])<101){

			  	  	  						ItemStack item = player.getItemInHand();
			  	  						
			  	  						
			  	  				 if(Skulls().getString(args[1]) != null) {
			  	  
			  	  					// Picks the lowest free index: with entries "0" and "1"
			  	  					// present, the new item becomes "2".
			  	  					for (int i = 0; i < 1000000; i++) {
				  	  						  	
				  	  							if(!getSect(args[1]).getConfigurationSection("Items").isConfigurationSection(i + "")) {
				  	  								
				  	  								getSect(args[1]).getConfigurationSection("Items").createSection(i + "");
				  	  								
				  	  								 getSect(args[1]).getConfigurationSection("Items").getConfigurationSection(i + "").set("ItemData", item);
				   	  								// The chance is stored as the original string;
				   	  								// loaditems parses it back with Integer.parseInt.
				   	  								getSect(args[1]).getConfigurationSection("Items").getConfigurationSection(i + "").set("chance", args[2]);
				   	  								da.save();
				  	  							 
									        	  	// Disabling and re-enabling runs onDisable and then
									        	  	// onEnable, which builds new objects that read the
									        	  	// saved file again.
									        	  	Main.pl.getServer().getPluginManager().disablePlugin(Main.pl);
									        	  	Main.pl.getServer().getPluginManager().enablePlugin(Main.pl);
				   	  								player.sendMessage("§aItem added on skull: §c"+ args[1]);
				  	  								
				  	  								
				  	  								// Returning right after the first free slot is
				  	  								// filled makes sure only one entry is added per
				  	  								// command.
				  	  								return false;
				  	  							}
				  	  							
				  	  						}
			  	  					
			  	  							}
			  	  				 
			  	  						else{
			  	  							
			  	  							sender.sendMessage("§cSkull not found. Have you create it?");	
			  	  						}
			  	  				}
			  	  						else{
			  	  							// message
			  	  							player.sendMessage("§cThe chance must be between 1-100.");
			  	  						
			  	  										  	  										}
			  	  										  	  										}
			  	  										  	  									
			  	  										  	  									else{
			  	  										  	  										//message
					  	  					player.sendMessage("§cThe chance must be a number.");
			  	  										  	  									}
			  	  										  	  									}
			  	  										  	  									
			  	  										  	  								else{
			  	  				  	  									//message
			  	  								player.sendMessage("§cYou can't add air on this list.");
			  	  										  	  									}
			  	  										  	  									}
			  	  										  	  									
			  	  										  	  							else{
			  	  							  					sender.sendMessage("§4You can't use that command, Console.");
			  	  										  	  									} 
			  	  							  					}
			  	  							  					
			  	  							  				else{
			  	  				  						sender.sendMessage("§cInsufficient permissions.");
					  	  							  					} 
					  	  							  					
					  	  								  	  									} 
					  	  							 
					  	  					//adding lore on a skull			  										  	  									
			  	  							  					else if (args[0].equalsIgnoreCase("setlore")){
					  	  					
					  	  						// The skull is checked before the permission, so
					  	  						// anyone can learn whether a skull key exists.
					  	  						if(Skulls().getString(args[1]) != null) {
					  	  							
					  	  							if (sender.hasPermission("sl.setlore")){
					  	  							
					  	  							// Underscores become spaces and ¬ separates lines; &
					  	  							// codes stay in the stored text and are converted
					  	  							// only when the lore is shown or compared.
					  	  							String customlore = args[2].replaceAll("_", " ");
					  	  						
					  	  						// Heads handed out earlier keep their old lore,
					  	  						// while onPlace compares held lore against this
					  	  						// stored value.
					  	  						Skulls().getConfigurationSection(args[1]).set("Lore", customlore);
					  	  						
					  	  							
					  	  							
					  	  							String[] parts =customlore.split("¬");
					  	  						       
					  	  						        //message
					  	  					  		sender.sendMessage ("§c"+ args[1] +"'s lore changed to:");
					  	  					  
					  	  					  		for (String s : parts) {
					  	  					    sender.sendMessage(s.replaceAll("&", "§"));
					  	  					  }
					  	  					  da.save();
					  	  					  
					  	  					  
					  	  							
					  	  							}
					  	  							else{
					  	  		  						sender.sendMessage("§cInsufficient permissions.");   
					  	  		  					}
			  	  							
					  	  					}
					  	  					
					  	  					else{
						  							sender.sendMessage("§cSkull not found. Have you create it?");
						  						}
					  	  			}
			  	  				
			  	  
			  	  					else{
			  	  						//message
			  	  						sender.sendMessage("§cCheck your arguments!");
			  	  					}
			  	  					
			  	  						
			  	  				}
			  	  				
			  	  				else{
			  	  				
			  	  				sender.sendMessage("§cCheck your arguments!");}
			  	  			
			  	  				}
			  	  				
			  	  		// Every path ends with false, which also makes Bukkit send the command's
			  	  		// usage text if plugin.yml defines one.
			  	  		return false;
			}

}
