package me.CyraNix.SkullLoot;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

/**
 * Holds the armor-stand holograms for one manager instance, keyed by block location.
 */
public class HologramManager {

	
	HashMap<Location, ArmorStand> holograms = new HashMap<Location, ArmorStand>();
	
	//spawning a temporary hologram
	public void spawntemp(final Location loc, final String text){
		
		
		
		//creating a new hologram
		ArmorStand Hologram = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
		
		//setting a name to the hologram
		String customtext = Main.pl.getConfig().getString("HologramDisplay").replaceAll("&", "§").replace("{time}", text);
		 Hologram.setCustomName(customtext);
		 //making the hologram visable to all
		Hologram.setCustomNameVisible(true);
		//setting the hologram settings
		Hologram.setGravity(false);
		
        // The invisible stand shows only its name, so the text floats on its own.
        Hologram.setVisible(false);
		
        Hologram.setSmall(false);
		
		// A second spawn at the same location replaces this map entry, and the earlier stand is no
		// longer tracked.
		holograms.put(loc, Hologram);
		
		// TimeTillDrop is in seconds at 20 ticks per second, plus 1 tick. Example: 5 gives 101
		// ticks.
		Main.pl.getServer().getScheduler().scheduleSyncDelayedTask(Main.pl, new Runnable() {
			public void run() {
				try {
				for(Map.Entry<Location, ArmorStand> entry : holograms.entrySet()) {
					if(entry.getKey().equals(loc)) {
					    entry.getValue().remove();
					    // The loop stops here, as going on after removing from the map would throw
					    // ConcurrentModificationException.
					    holograms.remove(loc);
					    break;
					}
				}
				}catch(Exception e) {
					
				}
			}
		}, Main.pl.getConfig().getInt("TimeTillDrop")*20+1);
		
	}
	
	//updating a hologram display text
public void updateHologram (Location loc, String text){
		
		
		
		//selecting the correct armor stand
		ArmorStand Hologram = holograms.get(loc);
		//creating new text
		String customtext = Main.pl.getConfig().getString("HologramDisplay").replaceAll("&", "§").replace("{time}", text);
		
		//setting the display name
		 Hologram.setCustomName(customtext);		
	}
	
	
	
	
}
