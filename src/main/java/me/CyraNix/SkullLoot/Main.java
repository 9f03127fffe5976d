/*
 * Plugin entry point. On enable it prepares database.yml with a Skulls section, writes the default
 * config, registers the listeners and the sl/skullloot handler, and starts the countdown task. The
 * timer and blockname maps, keyed by the offset skull location, hold each placed skull's remaining
 * seconds and its skull key.
 */
package me.CyraNix.SkullLoot;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
  private Database da = new Database();
  
  private PlaceEvent pe = new PlaceEvent();
  
  HologramManager hm = new HologramManager();

  
  static Main pl;

  public void onEnable()
  {
	  pl = this;
	
    this.da.createfile();
    this.da.createDefaults();
    this.da.save();
    
    
    
    saveDefaultConfig();
    getServer().getPluginManager().registerEvents(this, this);
    
    // This is created after the database is saved, because its Database reads the file when it is
    // constructed.
    CmdManager cmd = new CmdManager(this);
    getCommand("sl").setExecutor(cmd);
    getCommand("skullloot").setExecutor(cmd);
	
	 
    getServer().getPluginManager().registerEvents(new PlaceEvent(), this);
    
    //starting the timer that counts down the placed skulls
   
   pe.decrease();
	
  
  
    
  }
 
  HashMap<Location, Double> timer = new HashMap<Location, Double>();
 
  HashMap<Location, String> blockname = new HashMap<Location, String>();

 
 
  public void onDisable()
  {
	  saveDefaultConfig();
	  this.da.load();
	  this.da.save();
  }
}
