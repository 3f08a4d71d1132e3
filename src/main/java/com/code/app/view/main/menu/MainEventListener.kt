package com.code.app.view.main.menu

/**
 * A listener MainActivity keeps for the screen that currently handles its events (the player tab
 * sets its own).
 */
interface MainEventListener
