/*
 * Stand-in for the Sobot chat SDK's look (com.sobot.chat.SobotUIConfig), which no registry serves.
 * The chat screen reads the title bar colour (a colour resource id) when it opens.
 */
package com.sobot.chat;

public class SobotUIConfig {
    public static int sobot_titleBgColor;
}
