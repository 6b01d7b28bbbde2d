package com.dalrenex.mindi;

import android.os.Handler;

/**
 * The six-player game: Playing's game with two teams of three, the user and every second seat
 * round the table against the other three, two decks, and CardPlayer choosing for the computer
 * seats through GameState. Playing.handler stays null while it runs; this screen has its own.
 */
public class PlayingSixPlayer extends Playing {
    /**
     * This static field hides Playing.handler, so code must name PlayingSixPlayer.handler to reach
     * this screen's handler.
     */
    public static Handler handler;

    @Override
    int seatCount() {
        return 6;
    }

    @Override
    void setStaticHandler(Handler h) {
        handler = h;
    }
}
