/*
 * Join greeting texts: one message for a first join and a list for later joins, with %player% and
 * %level% tokens in the defaults.
 */
package com.cyvivik.config;

import java.util.ArrayList;
import java.util.List;

public class GreetingConfig {

    @Comment("greeting messages when player joins the game.")
    public String firstJoinMessage = "Welcome, %player%! (Lv.%level%)";

    public List<String> rejoinMessages = new ArrayList<>(List.of(
        "Welcome back, %player%! (Lv.%level%)",
        "Good to see you, %player%.",
        "Ready to grind, %player%?",
        "The wilds await, %player%—go get 'em!",
        "%player%, your journey continues…"
    ));
}
