package com.dalrenex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.utils.AppState;
import com.utils.DebugLog;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Stores one row per player in the User table of Mindi.db; every stat column is text, so counts
 * and chips are parsed from strings.
 */
public class UserDatabaseHelper extends SQLiteOpenHelper{

    /************************  Local Declaration ************************/ // Table Name
    public final String tableName = "User";
    // UserDetails Table Columns names
    public final String userIdColumn = "user_id";
    public final String userNameColumn = "user_name";
    public final String userImageColumn = "user_image";
    public final String userChipColumn = "user_chip";
    public final String userPlayedColumn = "user_played";
    public final String userWinColumn = "user_win";
    public final String userBigWonColumn = "user_big_won";
    // Application Keys
    AppState playerKeys;
    int minChip;
    int maxChip;
    Random random;

    public UserDatabaseHelper(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising the version keeps the old table
        // unchanged.
        super(context, "Mindi.db", null, 1);
        playerKeys = AppState.getInstance();
        minChip = 100000;
        maxChip = 1000000;
        random = new Random();
    }

    /**
     * Creates the User table.
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getString(1) to getString(7) in the readers rely on id being
        // column 0 and user_id column 1.
        db.execSQL("create table "+tableName+"(id integer primary key autoincrement, " +
                userIdColumn+" text, " +
                userNameColumn+" text, " +
                userImageColumn +" text, " +
                userChipColumn +" text, " +
                userPlayedColumn +" text, " +
                userWinColumn +" text, " +
                userBigWonColumn +" text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Inserts a player's details into the User table.
     * @param team
     */
    public void insertUser(HashMap<String, String> team) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // A missing map key puts a null value in that column.
        contentValues.put("user_id", team.get(playerKeys.playerIdKey));
        contentValues.put("user_name", team.get(playerKeys.playerNameKey));
        contentValues.put("user_image", team.get(playerKeys.playerImageKey));
        contentValues.put("user_chip", team.get(playerKeys.playerChipKey));
        contentValues.put("user_played", team.get(playerKeys.playerPlayedKey));
        contentValues.put("user_win", team.get(playerKeys.playerWinKey));
        contentValues.put("user_big_won", team.get(playerKeys.playerBigWonKey));
        // Inserts without checking for an existing user_id, so the same player can be stored in
        // several rows.
        db.insert("User", null, contentValues);
    }

    /**
     * offset and pageSize are not used; every row is read.
     */
    public ArrayList<HashMap<String, String>> getPlayerList(int offset, int pageSize) {
        ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();
        DebugLog.log("wwww getplayerlist");
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            DebugLog.log("wwww getplayerlist 1111 ");
            Cursor res = db.rawQuery("select * from " + tableName, null);
            if (res.moveToFirst()) {
                do {
                    // if current user is not same as add to list
                    if (!TextUtils.equals(res.getString(1), PreferenceManager.getId())) {
                        DebugLog.log("wwww getplayerlist 2222 ");
                        boolean isAdd = false;
                        //Check in main array to find out if already exist or not
                        for (int i = 0; i < array_list.size(); i++) {
                            //Matching based on player ID
                            if (TextUtils.equals(array_list.get(i).get(playerKeys.playerIdKey), res.getString(1))) {
                                isAdd = true;
                            }
                        }
                        //Add if it was not found in the loop
                        if (isAdd == false) {
                            DebugLog.log("wwww getplayerlist 333 ");
                            HashMap<String, String> tempMap = new HashMap<String, String>();
                            tempMap.put(playerKeys.playerIdKey, res.getString(1));
                            tempMap.put(playerKeys.playerNameKey, res.getString(2));
                            tempMap.put(playerKeys.playerImageKey, res.getString(3));
                            tempMap.put(playerKeys.playerChipKey, res.getString(4));
                            tempMap.put(playerKeys.playerPlayedKey, res.getString(5));
                            tempMap.put(playerKeys.playerWinKey, res.getString(6));
                            tempMap.put(playerKeys.playerBigWonKey, res.getString(7));
                            array_list.add(tempMap);
                        }
                    }
                } while (res.moveToNext());
            }
            res.close();
            db.close();
        } catch (Exception e) {

        }
        DebugLog.log("wwww getplayerlist 444 "+array_list);
        return array_list;
    }

    /**
     * Returns the stored details of the player with the given id.
     * @param Id
     * @return
     */
    public HashMap<String, String> getUser(String Id) {
        HashMap<String, String> playerDetails = new HashMap<String, String>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.rawQuery("select * from "+tableName, null);
            if (res.moveToFirst()) {
                do {
                    if (TextUtils.equals(res.getString(1), Id)) {
                        playerDetails.put(playerKeys.playerIdKey, res.getString(1));
                        playerDetails.put(playerKeys.playerNameKey, res.getString(2));
                        playerDetails.put(playerKeys.playerImageKey, res.getString(3));
                        playerDetails.put(playerKeys.playerChipKey, res.getString(4));
                        playerDetails.put(playerKeys.playerPlayedKey, res.getString(5));
                        playerDetails.put(playerKeys.playerWinKey, res.getString(6));
                        playerDetails.put(playerKeys.playerBigWonKey, res.getString(7));
                    }
                } while (res.moveToNext());
            }
            res.close();
            db.close();
        } catch (Exception e) {

        }
        return playerDetails;
    }

//    solution for refill negative chips

    public void refillNegativeChips() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.rawQuery("select * from " + tableName, null);
            if (res.moveToFirst()) {
                do {
                    // An empty chip column counts as 0 and is left as it is.
                    long userChip = res.isNull(4) ? 0 : Long.parseLong(res.getString(4));
                    if (userChip < 0) {
                        int refillChip = random.nextInt(maxChip - minChip + 1) + minChip;
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(userChipColumn, refillChip);
                        db.update(tableName, contentValues, userIdColumn + "=?", new String[]{res.getString(1)});
                    }
                } while (res.moveToNext());
            }
            res.close();
            db.close();
        } catch (SQLiteDatabaseLockedException e) {
        }
    }

    /**
     * Adds or subtracts chip; an unknown id or an empty chip column starts from 0, and for an
     * unknown id the update then changes no rows.
     */
    public void updateChips(String id, long chip, boolean isPlus) {
        // Try-catch block to handle exceptions
        try {
            // Get a writable database instance
            SQLiteDatabase db = this.getWritableDatabase();
            // Query all records from the table
            Cursor res = db.rawQuery("select * from "+tableName, null);
            long currentChip = 0;
            // Move to the first record
            if (res.moveToFirst()) {
                do {
                    // Check if the record ID matches the given ID
                    if (TextUtils.equals(res.getString(1), id)) {
                        // Get the current chip value
                        currentChip = res.isNull(4) ? 0 : Long.parseLong(res.getString(4));
                    }
                } while (res.moveToNext()); // Move to the next record
            }
            res.close();
            // Check if isPlus is true
            if (isPlus) {
                // Add chip to current chip value
                currentChip = currentChip + chip;
            } else { // If isPlus is false
                // Subtract chip from current chip value
                currentChip = currentChip - chip;
                // Going below zero on a subtraction replaces the total with a random refill from
                // 100000 to 1000000, not zero.
                if (currentChip < 0) {
                    int refillChip = random.nextInt(maxChip - minChip + 1) + minChip;
                    currentChip = refillChip;
                }
            }
            // Create ContentValues object to update the database
            ContentValues contentValues = new ContentValues();
            // Put the current chip value in the ContentValues object
            contentValues.put(userChipColumn, currentChip);
            // Update the database
            db.update(tableName, contentValues, userIdColumn + "=?", new String[]{id});
            // Close the database
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * When round started then we have to increment +1 in number of games played
     * @param id
     */
    public void incrementGamesPlayed(String id) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor res = db.rawQuery("select * from "+tableName, null);
            //Variable to hold current games played by the player
            int currentValue = 0;
            if (res.moveToFirst()) {
                do {
                    //Equals comparison
                    if (TextUtils.equals(res.getString(1), id)) {
                        //Assign value to the variable
                        DebugLog.log("WWWW incrementGamePlayed:: INSIDE:: "+res.getString(5));
                        // An empty count is 0; one that is not an integer throws and is only
                        // printed, leaving the value unchanged.
                        currentValue = res.isNull(5) ? 0 : Integer.valueOf(res.getString(5));
                    }
                } while (res.moveToNext());
            }
            res.close();
            //Increment by 1 to add the current round
            currentValue = currentValue + 1;
            DebugLog.log("WWWW incrementGamePlayed:: OUTSIDE:: "+currentValue);
            String value = String.valueOf(currentValue);
            ContentValues contentValues = new ContentValues();
            contentValues.put(userPlayedColumn, value);
            db.update(tableName, contentValues, userIdColumn + "=?", new String[]{id});
            db.close();

        }catch (SQLiteDatabaseLockedException e){

        } catch (Exception e) {
            // Handle the exception here
            e.printStackTrace();
        }
    }

    /**
     * When player wins only then call this method
     * @param id
     */
    public void incrementWins(String id) {
        // The database is opened outside the try, so a failure to open reaches the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor res = db.rawQuery("select * from "+tableName, null);
            int currentValue = 0;
            if (res.moveToFirst()) {
                do {
                    if (TextUtils.equals(res.getString(1), id)) {
                        currentValue = res.isNull(6) ? 0 : Integer.valueOf(res.getString(6));
                    }
                } while (res.moveToNext());
            }
            res.close();
            // increment by 1 to add the win of current round
            String value = String.valueOf(currentValue + 1);
            ContentValues contentValues = new ContentValues();
            contentValues.put(userWinColumn, value);
            db.update(tableName, contentValues, userIdColumn + "=?", new String[]{id});
            db.close();
        }catch (Exception e) {

        }
    }

    /**
     * Stores amount only when it exceeds the current best, e.g. 5000 replaces 3000 but 2000 does
     * not.
     */
    public void updateBigWon(String id, long amount) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            long currentAmount = 0;
            Cursor res = db.rawQuery("select * from "+tableName, null);
            if (res.moveToFirst()) {
                do {
                    if (TextUtils.equals(res.getString(1), id)) {
                        // An empty best is 0; one that is not a number throws and the update is
                        // skipped.
                        currentAmount = res.isNull(7) ? 0 : Long.valueOf(res.getString(7));
                    }
                } while (res.moveToNext());
            }
            res.close();
            if (amount > currentAmount) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(userBigWonColumn, amount);
                db.update(tableName, contentValues, userIdColumn+"=?", new String[]{id});
            }
            db.close();
        } catch (Exception e) {

        }
    }

    /**
     * Renames only the row whose user_id matches PreferenceManager.getId().
     */
    public void updateUserName(String userName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor res = db.rawQuery("select * from "+tableName, null);
            try {
                if (res.moveToFirst()) {
                    do {
                        if (TextUtils.equals(res.getString(1), PreferenceManager.getId())) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(userNameColumn, userName);
                            db.update(tableName, contentValues, userIdColumn+"=?",
                                    new String[]{PreferenceManager.getId()});
                            // The database is closed inside the loop, so any later row access
                            // fails and is caught by the inner handler.
                            db.close();
                        }
                    } while (res.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            res.close();
        } catch (Exception e) {

        }
    }
}
