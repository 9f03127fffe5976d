package me.CyraNix.SkullLoot;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps database.yml. Each instance loads its own copy of the file, so changes made through one
 * instance are seen by another only after it calls load().
 */
public class Database {

  
	/**
	 * The path is relative to the server's working directory.
	 */
	File db = new File("plugins/SkullLoot/" + "database.yml");

	//creating the database file
  public void createfile()
  {
    if (!db.exists()) {
      try
      {
        // IOException from this call and from the saves below is ignored without any message.
        db.createNewFile();
      }
      catch (IOException e) {}
    }
  }

  
  //creating the sections to database
  public void createDefaults()
  {
    try
    {
      if (!this.database.isConfigurationSection("Skulls")) {
        this.database.createSection("Skulls");
      }
      
     
      // Writing the file here makes sure the Skulls section exists on disk.
      this.database.save(this.db);
    }
    catch (IOException e) {}
  }

  //to save the database file
  public void save()
  {
    try
    {
      this.database.save(this.db);
    }
    catch (IOException e) {}
  }

  //to load the database file
  public void load()
  {
    try
    {
      // Replaces this instance's in-memory data with the file contents, discarding any changes
      // that were not saved.
      this.database.load(this.db);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (InvalidConfigurationException e)
    {
      e.printStackTrace();
    }
  }
  
  //making the database file available to use in other classes
  public FileConfiguration database = YamlConfiguration.loadConfiguration(this.db);
  
  
}
