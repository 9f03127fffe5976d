package me.CyraNix.SkullLoot;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Handles placing and breaking loot skulls and runs the countdown that drops their loot.
 */
public class PlaceEvent implements Listener {
  private LoadItemChances li = new LoadItemChances();
  private Database da = new Database();
  private HologramManager hm = new HologramManager();
  
  
  //make decimals for the hologram timers
  public double double2Decimals(double val) {
	    DecimalFormat df2 = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
	    // The symbols are fixed, so the formatted value uses "." as the decimal separator in every
	    // locale and the parse reads it back.
	    return Double.valueOf(df2.format(val));
	}
  
  
  //creating a timer that changes hologram timers and drops items
  

  
  
  LoadItemChances items = new LoadItemChances();
  HologramManager manager = new HologramManager();
  
 /**
  * Not read anywhere in this class.
  */
 boolean t = false;
  public void decrease() {
		
	  
	  	  // Runs every 2 ticks, which is 0.1 seconds at 20 ticks per second, so each run takes 0.1
	  	  // off every timer.
	  	  Main.pl.getServer().getScheduler().scheduleSyncRepeatingTask(Main.pl, new Runnable() {
	  		public void run() {
	  		try {
	  			  
	  		  for(Iterator<Map.Entry<Location, Double>> it = Main.pl.timer.entrySet().iterator(); it.hasNext();) {
	  			  Map.Entry<Location, Double> entry = it.next();
	  			  
	              //change time
	  			  if(entry.getValue() > 0.1)
	  			  {
					// Floating-point steps of 0.1 drift slightly, so the value is rounded for
					// display.
					Double fixed = entry.getValue()-0.1;
	  				entry.setValue(fixed);
	  			  
	  				
	  				
	  				
	  				//if hologram exists, change text
	  				if(manager.holograms.containsKey(entry.getKey())) {
	  					
	  					// manager here is a separate HologramManager from hm and from the one used
	  					// by other PlaceEvent instances.
	  					updateHologram(entry.getKey(), double2Decimals(fixed)+"");
	  				}
	  				//if hologram doesnt exists, create text
	  				else{
	  					
	  					createHologram(entry.getKey(), double2Decimals(fixed)+"");
	  					
	  				}
	  			  }
	
	  			  //remove the skull (block) and drop an item
	  			  else{
	  				
	  				  
	  				 //setting the location
	  				 World world = entry.getKey().getWorld();
	  				 // Copies the key so that adding to Y does not change a Location that is still
	  				 // a key in the map.
	  				 double x = entry.getKey().getX();
	  				 double y = entry.getKey().getY();
	  				 double z = entry.getKey().getZ();
	  				 Location changedloc = new Location (world, x, y, z);
	  				 //adding 1 on y to drop the goods 1 block up
	  				 changedloc.add(0.0, 1.0, 0.0);
	  				 
	  				 // Returns null if the timer has no matching name. randomItem would then fail
	  				 // inside the catch below.
	  				 String skullname = Main.pl.blockname.get(entry.getKey());
	  				 ItemStack loot = items.randomItem(skullname);
	  				 
	  				 //dropping an item, if the skull has any loot
					if(loot != null) changedloc.getWorld().dropItemNaturally(changedloc, loot);
					
					//converting the skull(block) to air
					changedloc.getBlock().setType(Material.AIR);
	  				 if(Main.pl.getConfig().getBoolean("ParticleOnDrop")) {
					entry.getKey().getWorld().playEffect(changedloc, Effect.MOBSPAWNER_FLAMES, 2);
	  				 }
					
					// The timer is removed through the iterator, so the loop goes on to the other
					// timers.
					Main.pl.blockname.remove(entry.getKey());
					it.remove();
					
	  			    
	  			  }
	  			  
	  			  
	  			  
	  		  }
	  		  }catch(Exception e) {
					
				}
  			
  		  }
  	  }, 2L, 2L);
  	  
  	  
	
      
}
  //Creating an hologram using Hologram Manager
  public void createHologram(Location loc, String text) {
	  
	 // Delegates to this PlaceEvent's own HologramManager.
	 manager.spawntemp(loc, text);
  }

  public void updateHologram(Location loc, String text) {
	  
    manager.updateHologram(loc, text);
  }
  
  
  /**
   * Compares the held lore with the stored Lore after the same "&" and "¬" conversion used when
   * the skull is given out. This assumes the skull has a Lore value.
   */
  public boolean isLoreEqual(List lore, String current){
	  
	  ArrayList<String> newLore = new ArrayList<String>();
	
	  for(String s :
	    	 da.database.getConfigurationSection("Skulls").getConfigurationSection(current).getString("Lore").replaceAll("&", "§").split("¬")) {
	   
	    	newLore.add(s);
	     }
	
	  if(newLore.equals(lore)) {
		 return true;
	  }
	  
	  return false;
  }

  //when the player place a skull
  @EventHandler
  public void onPlace(final BlockPlaceEvent e) {
    
    // The countdown takes TimeTillDrop seconds, as long as HologramManager keeps the hologram.
    final int time = Main.pl.getConfig().getInt("TimeTillDrop");
    
    da.load();
    // Lore is required, because it identifies which skull was placed.
    if (e.getPlayer().getItemInHand().getType().equals(Material.SKULL_ITEM)) {
    	
    	
    	
      
   if(e.getItemInHand().getItemMeta() == null || e.getItemInHand().getItemMeta().getLore() == null) {
	   return; 
   }
   
   final String loreText =  e.getPlayer().getItemInHand().getItemMeta().getLore().toString();
   final List<String> lore = e.getPlayer().getItemInHand().getItemMeta().getLore();
   final String name = e.getPlayer().getItemInHand().getItemMeta().getDisplayName();
   // Waits one tick so that cancellation by other plugins is final before the skull is registered.
   Main.pl.getServer().getScheduler().scheduleSyncDelayedTask(Main.pl, new Runnable() {
   public void run() {
       
       if(e.isCancelled())
               return;
       
       for(String key : da.database.getConfigurationSection("Skulls").getKeys(false)) {
    	  
           if (da.database.getConfigurationSection("Skulls").getConfigurationSection(key).getString("Lore") == null)
           {
        	   // Without custom lore, the single lore line is the skull key. List.toString wraps
        	   // it in brackets, which are stripped here.
        	   String changed = loreText.replace("[", "").replace("]", "");
      	  if (key.equals(changed)){
      		  // The key is the block centre moved one block down. The countdown adds 1 back, so
      		  // the loot drops at the skull block. onBreak must use the same offset.
      		  Main.pl.timer.put(e.getBlock().getLocation().add(0.5, -1.0, 0.5), (double) time);
               Main.pl.blockname.put(e.getBlock().getLocation().add(0.5, -1.0, 0.5), key);  
      	  }
           }
           
           else{
        	   
        	
      	    // With custom lore, both the lore and the converted display name must match.
      	    if (isLoreEqual(lore, key)&& name.equals(da.database.getConfigurationSection("Skulls").getConfigurationSection(key).getString("Name").replaceAll("&", "§").replaceAll("_", " ")))
          {
              Main.pl.timer.put(e.getBlock().getLocation().add(0.5, -1.0, 0.5), (double) time);
              Main.pl.blockname.put(e.getBlock().getLocation().add(0.5, -1.0, 0.5), key);  
          }
           
           
          
           }
       }
       
   }},1L);//Add delay
  }
   
  }
  

  //to cancel breaking the block
  
  @EventHandler
  public void onBreak(BlockBreakEvent e)
  {
    //the timers are stored with the same offset as in onPlace
    if (Main.pl.timer.containsKey(e.getBlock().getLocation().add(0.5, -1.0, 0.5)))
    {
      // Stops a skull that is still counting down from being broken.
      e.setCancelled(true);
    }
    

  }
}
