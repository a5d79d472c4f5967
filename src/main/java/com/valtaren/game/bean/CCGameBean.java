package com.valtaren.game.bean;

/**
 * One topic of the CC list; it holds what a GameBean holds.
 */
public class CCGameBean extends GameBean {
}
