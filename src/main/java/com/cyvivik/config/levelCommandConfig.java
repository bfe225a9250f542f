/*
 * Holds the commands to run on level up, each a string ending in a separator and level as its
 * @Comment describes.
 */
package com.cyvivik.config;

import java.util.ArrayList;
import java.util.List;

public class levelCommandConfig {
    /**
     * The default is a mutable ArrayList. When JsonConfigIO fills this field from defaults,
     * cloneValue gives the loaded config its own copy.
     */
    @Comment("""
            Commands to run on level up.
            Format: <command><sep><level>
            - Use ',' or '|' for every N levels (e.g., |5 => every 5 levels)
            - Use '=' for specific levels (e.g., =10 => only at level 10)
            - Use @s to target the leveling player (we replace it with their name).
            Examples:
              levelCommands = [
                title @s actionbar {"text":"LEVEL UP!","color":"gold"}|1,
                give @s diamond 1=5
              ]
            """)
    public List<String> levelCommands = new ArrayList<>(List.of(
            "title @s actionbar {\"text\":\"LEVEL UP!\",\"color\":\"gold\"}|1",
            "command2|-1"
    ));
}
