package me.CyraNix.SkullLoot;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * Builds a weighted loot table: each entry with chance c fills c slots, and one slot is picked
 * uniformly.
 */
public class LoadItemChances {
	
	
	//get the database.yml file
	private Database da =new Database();
	
	//getting a sub-section of Skulls in the database.yml file
	  public ConfigurationSection getSect(String sec) {
	      return da.database.getConfigurationSection("Skulls").getConfigurationSection(sec);
	    }
	   
	  HashMap<Integer, ItemStack> items = new HashMap<Integer, ItemStack>();
	  
	  //loads the items to the items hashmap
	  public void loaditems(String skullname) { 
		  // Reloads first, because this Database copy does not see saves made by other instances.
		  da.load();
		  da.save();
		  
		  this.items.clear();
			for (int i = 0; i < 1000000; i++) {
				
				// Stops at the first missing index, so entries after a gap are never loaded.
				if(getSect(skullname).getConfigurationSection("Items").getConfigurationSection(i + "") != null) {
					
					 
			     
			        	  ItemStack item =  getSect(skullname).getConfigurationSection("Items").getConfigurationSection(i + "").getItemStack("ItemData");
			           String c = getSect(skullname).getConfigurationSection("Items").getConfigurationSection(i + "").getString("chance");
						int chance = Integer.parseInt(c);
						// Example: chances 30 and 70 fill keys 0 to 29 with item A and 30 to 99
						// with item B, so the chances are 30% and 70%.
						for (int j = 0; j<chance; j++){
					        	for (int k = 0; k < 1000000; k++){
					        	if (!items.containsKey(k)){
					        	  items.put(k, item);
					        	  break;
					        	}
								
							}
						} 
						
			        	 
					
				}	
				else{
					break;
				}
			}
			
			
	  }
	  
	  //returns a random item from the items Hashmap
	  public ItemStack randomItem(String skullname) {
		  loaditems(skullname);
		  int all = items.size();
		  
		  Random random = new Random();
		    
		    // nextInt needs all greater than 0. A skull with no items, or only zero chances,
		    // has no loot to give.
		    if (all == 0) return null;
		    int ra =random.nextInt(all);
		    
		    return items.get(ra);
	  }
	  
	

}
