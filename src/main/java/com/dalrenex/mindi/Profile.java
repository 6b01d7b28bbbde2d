/*
 * Shows the player's profile: name, chip count, game statistics and picture. Outside view-only
 * mode (the "FromWhere" extra is false) the player can also rename themselves and change the
 * picture. A new picture comes from the gallery, the camera or a built-in avatar grid. Gallery and
 * camera images pass through one temporary file, tempPhotoFile, into a crop activity. The cropped
 * path is saved through PreferenceManager and shown. Avatar choices go through the static handler
 * as message 10, which updates the shared selection flags; onResume publishes that handler to
 * AppState and onDestroy clears it.
 */
package com.dalrenex.mindi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalrenex.database.UserDatabaseHelper;
import com.utils.AppState;
import com.utils.CircularImageView;
import com.utils.DebugLog;
import com.utils.FontLoader;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The activity is its own click listener, so the close, change-picture and rename controls share
 * one onClick that tells them apart by object identity.
 */
public class Profile extends BaseActivity implements OnClickListener
{

    /**
     * It is static and public, so it is reachable through the class and, after onResume, through
     * displayHelper.activeHandler. It is null before createHandler runs and again after onDestroy.
     */
    public static Handler handler;

    TextView headerText, titleTxt, statisticsText,gamesWonLabel,gamesPlayedLabel,gamesPlayedValue,gamesWonValue,bigWonLabel,bigWonValue;
    Button changeProfileButton;
    EditText nameEdit;

    private TextView chipsText;
    private TextView youHaveText;
    ImageView closeButton, changeNameButton, dividerImage, statisticsPattiImage;
    CircularImageView userImage;
    FontLoader fontProvider;
    /**
     * Process-wide singleton holding the screen size, data keys, avatar resource array and dp
     * conversion used throughout this screen.
     */
    AppState displayHelper = AppState.getInstance();
    SoundManager soundManager;
    UserDatabaseHelper gameDataManager;
    Dialog avatarDialog;
    /**
     * One working file for all three steps: the gallery copy, the camera output and the crop
     * input. It stays null if the location setup in onCreate throws.
     */
    private File tempPhotoFile;
    public final String tempPhotoFileName = "temp_photo.jpg", alternateTempPhotoFileName = "temp_photo1.jpg";
    /**
     * onActivityResult tests this code first and only then switches on the other two, so the three
     * values must stay distinct.
     */
    public final int galleryRequestCode = 1;
    public final int cameraRequestCode = 2;
    public final int cropRequestCode = 3;
    /**
     * True means view-only: the editing controls are hidden and loadProfile does not recompute the
     * stored lost count. Always replaced in onCreate by the launching intent's extra.
     */
    boolean fromWhere = true;
    /**
     * One flag per avatar. showAvatarPopup rebuilds it to exactly ten entries; the handler's set
     * calls need those entries to exist.
     */
    ArrayList<Boolean> avatarSelection = new ArrayList<>();

    /**
     * Asks the content resolver for the MediaStore DATA column of the given uri and returns that
     * column from the first row. The finally block closes the cursor even after the return value
     * has been read. A null cursor or a missing column throws instead of returning.
     */
    public static String getRealPathFromUri(Context ctx, Uri contentUri)
    {
        Cursor cursor = null;
        try
        {
            String[] proj = {MediaStore.Images.Media.DATA};
            String columnName = MediaStore.Images.Media.DATA;
            cursor = ctx.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(columnName);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read. For
     * example, a 2500-byte image is written as 1024, 1024 and then 452 bytes. Neither stream is
     * closed here; the caller closes both.
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException
    {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Fills the header, chip count, statistics and picture from the database row for uid and from
     * preferences. The statistics and the picture sit in separate try blocks, so a failure in one
     * still lets the other load.
     */
    @SuppressLint("SetTextI18n")
    private void loadProfile(String uid)
    {
        HashMap<String, String> dataMap=gameDataManager.getUser(uid);
        DebugLog.log("Profile set data "+dataMap.toString());

        headerText.setText(String.valueOf(dataMap.get(displayHelper.playerNameKey)));

        chipsText.setText(String.valueOf(PreferenceManager.formatNumber(""+PreferenceManager.getChips())));

        try
        {
            if(!fromWhere)
            {
                if(dataMap.get(displayHelper.playerPlayedKey)!=null &&  dataMap.get(displayHelper.playerWinKey)!=null)
                {
                    int currentWonGames = (Integer.valueOf(dataMap.get(displayHelper.playerPlayedKey)) - Integer.valueOf(dataMap.get(displayHelper.playerWinKey)));
                    PreferenceManager.setGameLost(currentWonGames);
                }
            }
            gamesPlayedValue.setText(PreferenceManager.getGameLost()+"");
            // bigWonValue shows the played count and gamesWonValue shows the win count; a missing
            // key is shown as the text "null".
            bigWonValue.setText(String.valueOf(dataMap.get(displayHelper.playerPlayedKey)));
            gamesWonValue.setText(String.valueOf(dataMap.get(displayHelper.playerWinKey)));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            headerText.setText(String.valueOf(PreferenceManager.getUserName()));
            // An empty stored path means the player uses an avatar resource. Otherwise the file is
            // decoded and scaled to 256 by 256 without filtering. An unreadable file gives a null
            // bitmap, which makes the scaling throw; the catch keeps the previous image.
            if(PreferenceManager.getUserPicture().equals(""))
            {
                userImage.setImageResource(PreferenceManager.getAvatrImage());
            }
            else
            {
                Bitmap b = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
                Bitmap out = Bitmap.createScaledBitmap(b, 256, 256, false);
                userImage.setImageBitmap(out);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Built with the current thread's looper, so it must be called on the main thread, as onCreate
     * does. Message 10 carries an avatar index in arg1.
     */
    private void createHandler()
    {
        handler = new Handler(new Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 10:

                        int avatarNumber = msg.arg1;
                        // Clears all ten flags, then marks the chosen one, so exactly one stays
                        // true. An arg1 outside 0 to 9 throws.
                        for (int i = 0; i < 10; i++)
                            avatarSelection.set(i, false);
                        avatarSelection.set(avatarNumber, true);
                        break;
                }

                // Returning false means the message is not consumed here, so the Handler's own
                // handleMessage also runs.
                return false;
            }
        });
    }

    /**
     * Must run after setContentView, and after fontProvider is created, because the helpers it
     * calls read fontProvider.typeface.
     */
    private void bindViews()
    {
        titleTxt = (TextView) findViewById(R.id.title_txt);
        chipsText = (TextView) findViewById(R.id.mychips_text);
        youHaveText = (TextView) findViewById(R.id.you_have);
        headerText = (TextView) findViewById(R.id.title);
        nameEdit = (EditText) findViewById(R.id.et_name);
        statisticsText = (TextView) findViewById(R.id.user_statistics_text);
        
        closeButton = (ImageView) findViewById(R.id.close);
        changeProfileButton = (Button) findViewById(R.id.change_profile);
        dividerImage = (ImageView) findViewById(R.id.vertical_devider);
        statisticsPattiImage = (ImageView) findViewById(R.id.user_statistics_patti);
        
        //cirle View
        try
        {
            // The cast sits in its own try, so a failure leaves userImage null instead of aborting
            // the binding. Later uses of userImage are wrapped in try blocks as well.
            userImage = (CircularImageView) findViewById(R.id.user_image);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        changeNameButton = (ImageView) findViewById(R.id.change_name);
        bindGamesViews();

        applyTypefaces();
        // The three listeners all route to this activity's onClick and its 1000 ms tap filter.
        closeButton.setOnClickListener(this);
        changeProfileButton.setOnClickListener(this);
        changeNameButton.setOnClickListener(this);
    }

    /**
     * Looks up the three label/value pairs of the statistics panel and gives all six the shared
     * typeface.
     */
    private void bindGamesViews()
    {
        gamesWonLabel = (TextView) findViewById(R.id.games_won_txt);
        gamesWonValue = (TextView) findViewById(R.id.games_won_value);
        gamesPlayedLabel = (TextView) findViewById(R.id.games_played_txt);
        gamesPlayedValue = (TextView) findViewById(R.id.games_played_value);
        bigWonLabel = (TextView) findViewById(R.id.big_won_txt);
        bigWonValue = (TextView) findViewById(R.id.big_won_value);

        gamesWonLabel.setTypeface(fontProvider.typeface);
        gamesWonValue.setTypeface(fontProvider.typeface);
        gamesPlayedLabel.setTypeface(fontProvider.typeface);
        gamesPlayedValue.setTypeface(fontProvider.typeface);
        bigWonLabel.setTypeface(fontProvider.typeface);
        bigWonValue.setTypeface(fontProvider.typeface);

    }

    private void applyTypefaces()
    {
        chipsText.setTypeface(fontProvider.typeface);
        youHaveText.setTypeface(fontProvider.typeface);

        try
        {
            // The 3 dp border is converted to pixels through AppState, so it looks the same on
            // every screen density.
            userImage.setBorderWidth((int) displayHelper.dpToPx(3.0F));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        headerText.setTypeface(fontProvider.typeface);
        titleTxt.setTypeface(fontProvider.typeface);
        statisticsText.setTypeface(fontProvider.typeface);
    }

    /**
     * Both read and write storage must already be granted to go straight to the picture-source
     * dialog. If either is missing, the explanation dialog is shown instead, and its Allow button
     * asks for both.
     */
    private void checkStoragePermission()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            showImageSourceDialog();
        }
        else
        {
            showPermissionDialog();
        }
    }

    /**
     * A non-cancelable dialog, so only Allow or the close icon can dismiss it. The cancel button
     * is hidden, leaving a single action.
     */
    @SuppressLint("SetTextI18n")
    private void showPermissionDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // requireNonNull makes a dialog without a window fail at once, before its animation style
        // is changed.
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();
        wlp.windowAnimations = R.style.PauseDialogAnimation;

        TextView title = (TextView) dialog.findViewById(R.id.title);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        MagicTextView button = (MagicTextView) dialog.findViewById(R.id.button1);
        MagicTextView cancel = (MagicTextView) dialog.findViewById(R.id.button2);

        title.setTypeface(fontProvider.typeface);
        message.setTypeface(fontProvider.typeface);
        button.setTypeface(fontProvider.typeface);
        title.setText("Give Permission");
        message.setText("Please Allow Permission To \n Change Profile Image...");
        button.setText("Allow");
        cancel.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);

        button.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The code 1001 must match the case in onRequestPermissionsResult, which reopens
                // the source dialog when the grant arrives.
                ActivityCompat.requestPermissions(Profile.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
                soundManager.playButtonClick();
                AppState.dismissDialog(dialog);
                System.gc();
            }
        });

        close.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                soundManager.playButtonClick();
                AppState.dismissDialog(dialog);
                System.gc();
            }
        });

        // No dialog is attached once the activity is finishing.
        if (!isFinishing())
        {
            AppState.showDialog(dialog);
        }
    }

    /**
     * Offers three sources: gallery, camera or the avatar grid. The button texts come from the
     * layout, not from this code.
     */
    private void showImageSourceDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_small);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();
        wlp.windowAnimations = R.style.PauseDialogAnimation;

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        MagicTextView text1 = (MagicTextView) dialog.findViewById(R.id.button1);
        MagicTextView text2 = (MagicTextView) dialog.findViewById(R.id.button2);
        MagicTextView text3 = (MagicTextView) dialog.findViewById(R.id.button3);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);

        title.setTypeface(fontProvider.typeface);
        message.setTypeface(fontProvider.typeface);
        text1.setTypeface(fontProvider.typeface);
        text2.setTypeface(fontProvider.typeface);
        text3.setTypeface(fontProvider.typeface);

        text1.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                try
                {
                    soundManager.playButtonClick();
                    AppState.dismissDialog(dialog);
                    // Picks from the external images collection. The result returns under
                    // galleryRequestCode and is copied into tempPhotoFile before cropping.
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, galleryRequestCode);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        text2.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    soundManager.playButtonClick();
                    AppState.dismissDialog(dialog);
                    String state = Environment.getExternalStorageState();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera's output location: tempPhotoFile, which lies on external storage
                    // when it is mounted and in the app's files directory otherwise.
                    Uri mFileTemp = null;
                    if (Environment.MEDIA_MOUNTED.equals(state))
                    {
                        // Below API 21 a plain file uri is passed. From 21 onward, or when storage
                        // is not mounted, a FileProvider content uri is used instead. Its
                        // authority must match the provider declared for this app, or
                        // getUriForFile throws and the catch below drops the request.
                        if (Build.VERSION.SDK_INT < 21)
                        {
                            mFileTemp = Uri.fromFile(tempPhotoFile);
                            DebugLog.log("VVVVVVV:: onActivityResult:: Start Crop 222 " + mFileTemp);
                        }
                        else
                        {
                            DebugLog.log("VVVVVVV:: onActivityResult:: Start Crop 2224111 " + mFileTemp);

                            mFileTemp =FileProvider.getUriForFile(Profile.this, "com.dalrenex.mindi.provider", tempPhotoFile);
                        }
                    }
                    else
                    {
                        mFileTemp = FileProvider.getUriForFile(Profile.this, "com.dalrenex.mindi.provider", tempPhotoFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mFileTemp);
                    // Because EXTRA_OUTPUT is set, the camera writes to tempPhotoFile. The camera
                    // branch of onActivityResult therefore ignores the returned intent and crops
                    // that file.
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, cameraRequestCode);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        text3.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                soundManager.playButtonClick();
                AppState.dismissDialog(dialog);
                // The source dialog is dismissed first, so only the avatar grid is left on screen.
                showAvatarPopup();
            }
        });

        close.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                soundManager.playButtonClick();
                AppState.dismissDialog(dialog);
            }
        });

        if (!isFinishing())
        {
            AppState.showDialog(dialog);
        }
    }

    /**
     * Opens CropImage on tempPhotoFile with scaling on and a 6:6 aspect, which is a square. The
     * crop returns under cropRequestCode with an "image-path" extra. A null tempPhotoFile makes
     * getPath throw; the catch logs it and no crop starts.
     */
    private void startCropImage()
    {
        try
        {
            Intent intent = new Intent(this, CropImage.class);
            intent.putExtra("image-path", tempPhotoFile.getPath());
            intent.putExtra("scale", true);

            intent.putExtra("aspectX", 6);
            intent.putExtra("aspectY", 6);

            startActivityForResult(intent, cropRequestCode);
            DebugLog.log("WWWWWWWWWWWWWWWWWWWWWWW:: startCropImage");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built once and kept. On later calls the popup opens only when the activity is
     * not finishing or destroyed and the dialog is not already showing. isDestroyed is checked
     * only on API 17 and above, where it exists. Any exception during setup also cancels the
     * popup.
     */
    public void showAvatarPopup()
    {
        DebugLog.log("selectAvatarPopUp  in ProfileActivity >> " + this.getClass().getSimpleName());
        boolean isValid = true;

        try
        {
            if (avatarDialog != null)
            {
                if (Build.VERSION.SDK_INT >= 17)
                    isValid = !isFinishing() && !isDestroyed() && !avatarDialog.isShowing();
                else
                    isValid = !isFinishing() && !avatarDialog.isShowing();
            }
            else
            {
                avatarDialog = new Dialog(this, R.style.Theme_Transparent);
                avatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                avatarDialog.setContentView(R.layout.avatar_popup);
                avatarDialog.setCancelable(false);
                Window window = avatarDialog.getWindow();
                WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();
                wlp.windowAnimations = R.style.ActivityStyleDialogAnimation;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            isValid = false;
        }

        if (!isValid)
            return;

        TextView tv_title = (TextView) avatarDialog.findViewById(R.id.title);
        Button closeButton = (Button) avatarDialog.findViewById(R.id.close);

        tv_title.setTypeface(fontProvider.typeface, Typeface.BOLD);

        // Rebuilt from the stored index each time the popup opens. For example, a stored index of
        // 3 gives true only at position 3 among ten flags. getView reads one flag per avatar, so
        // avatarImages must not hold more than ten entries.
        avatarSelection.clear();
        for (int i = 0; i < 10; i++)
        {
            if (PreferenceManager.getAvatarIndex() == i)
                avatarSelection.add(true);
            else
                avatarSelection.add(false);
        }

        // The ten avatars; the selected one is framed in gold. A tap sends message 10 with its
        // index, stores it as the user's avatar in place of any picture and shows it.
        GridView avatarGrid = (GridView) avatarDialog.findViewById(R.id.avatar_grid);
        avatarGrid.setAdapter(new BaseAdapter()
        {
            @Override
            public int getCount()
            {
                // The grid size follows the avatar array, not the ten-entry flag list.
                return displayHelper.avatarImages.length;
            }

            @Override
            public Object getItem(int position)
            {
                return displayHelper.avatarImages[position];
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // Recycles convertView when one is given. Every property is set again, because a
                // recycled cell may still carry another position's gold background.
                ImageView avatar = convertView == null ? new ImageView(Profile.this) : (ImageView) convertView;
                // The cell height is 52 dp converted to pixels, while the padding is a raw 4
                // pixels.
                avatar.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) displayHelper.dpToPx(52.0F)));
                avatar.setPadding(4, 4, 4, 4);
                // Gold marks the selected avatar; 0 is a fully transparent color, so other cells
                // show no frame.
                avatar.setBackgroundColor(avatarSelection.get(position) ? getResources().getColor(R.color.chip_gold) : 0);
                avatar.setImageResource(displayHelper.avatarImages[position]);
                return avatar;
            }
        });
        avatarGrid.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                soundManager.playButtonClick();
                // Updates the selection flags through the handler, so the next opening of the grid
                // frames the new choice.
                handler.sendMessage(handler.obtainMessage(10, position, 0));
                PreferenceManager.setAvatarIndex(position);
                PreferenceManager.setAvatrImage(displayHelper.avatarImages[position]);
                // Clearing the picture path makes loadProfile's empty-path check choose the avatar
                // resource next time.
                PreferenceManager.setUserPicture("");
                userImage.setImageResource(PreferenceManager.getAvatrImage());
                // Sets Dashboard's refresh flag and calls commitSnapshot, as the crop and rename
                // paths also do after changing saved profile data.
                Dashboard.needsAvatarRefresh = true;
                Dashboard.commitSnapshot();
                avatarDialog.dismiss();
            }
        });

        // The close listener is attached after show; each call replaces the listener from the
        // previous opening.
        avatarDialog.show();

        closeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                soundManager.playButtonClick();
                avatarDialog.dismiss();
            }
        });
    }

    /**
     * Cancelled or failed results are ignored. A gallery result is copied into tempPhotoFile and
     * then cropped. A camera result already lies in that file and goes straight to cropping. A
     * crop result stores the new path and shows the image. The outer catch takes OutOfMemoryError,
     * which the inner Exception catches do not cover.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
    {
        if (resultCode != RESULT_OK)
        {
            return;
        }
        else
        {
            try
            {
                if (requestCode == galleryRequestCode)
                {
                    DebugLog.log("WWWWWWWWWWWWWWWWWWWWWWW:: onActivityResult:: REQUEST_CODE_GALLERY");
                    try
                    {
                        InputStream inputStream;
                        FileOutputStream fileOutputStream;
                        try
                        {
                            inputStream = getContentResolver().openInputStream(imageReturnedIntent.getData());
                        }
                        catch (FileNotFoundException e)
                        {
                            // If the returned uri cannot be opened directly, its file path is
                            // looked up through MediaStore and opened as a file uri. A failure
                            // here reaches the catch below, and no crop starts.
                            inputStream = getContentResolver().openInputStream(Uri.fromFile(new File(getRealPathFromUri(getApplicationContext(), imageReturnedIntent.getData()))));
                            e.printStackTrace();
                        }
                        // Overwrites any earlier temp photo, so each pick starts from a fresh
                        // copy.
                        fileOutputStream = new FileOutputStream(tempPhotoFile);
                        copyStream(inputStream, fileOutputStream);
                        // Both streams are closed before the crop starts, so the crop reads a
                        // complete file.
                        fileOutputStream.close();
                        inputStream.close();

                        startCropImage();
                    }
                    catch (Exception exception)
                    {
                        DebugLog.log("WWWWWWWWWWWWWWWWWWWWWWW:: onActivityResult:: REQUEST_CODE_GALLERY catch");

                        exception.printStackTrace();
                    }
                }
                else
                {
                    switch (requestCode)
                    {
                        case cameraRequestCode:
                            startCropImage();
                            break;
                        case cropRequestCode:
                            // With no path returned, nothing is saved and the current picture
                            // stays.
                            String path = imageReturnedIntent.getStringExtra("image-path");
                            if (path == null)
                            {
                                return;
                            }
                            // The refresh flag and the new path are set before commitSnapshot is
                            // called.
                            Dashboard.needsAvatarRefresh = true;
                            PreferenceManager.setUserPicture(path);
                            Dashboard.commitSnapshot();

                            try
                            {
                                // Decodes from the stored path and applies the same 256 by 256
                                // scaling that loadProfile uses.
                                Bitmap b = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());

                                Bitmap out = Bitmap.createScaledBitmap(b, 256, 256, false);

                                userImage.setImageBitmap(out);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            break;

                    }
                }
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes with the same slide animation as the close button.
     */
    @Override
    public void onBackPressed()
    {
        this.finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    /**
     * Time of the last accepted tap on the elapsedRealtime clock; 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v)
    {
        // A tap within 1000 ms of the last accepted one is dropped, and only accepted taps move
        // the timestamp. For example: accepted at 5000, ignored at 5600 (600 is below 1000),
        // accepted at 6100.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;

        lastClickTime = SystemClock.elapsedRealtime();

        if (v == closeButton)
        {
            soundManager.playButtonClick();
            this.finish();
            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        }
        else if (v == changeProfileButton)
        {
            soundManager.playButtonClick();
            checkStoragePermission();
        }
        else if (v == changeNameButton)
        {
            soundManager.playButtonClick();
            // A visible header means the rename is starting: the edit field opens with the current
            // name. Otherwise the name is being confirmed. This branch repeats the editor-action
            // listener in onCreate, so the two must be changed together.
            if (headerText.getVisibility() == View.VISIBLE)
            {
                nameEdit.setVisibility(View.VISIBLE);
                nameEdit.setText(PreferenceManager.getUserName());
                headerText.setVisibility(View.INVISIBLE);
                changeNameButton.setBackgroundResource(R.drawable.name_done);
            }
            else
            {
                nameEdit.setVisibility(View.INVISIBLE);
                String name = nameEdit.getText().toString().trim();
                nameEdit.setText("");
                // The name is trimmed first, so an empty or blank entry keeps the old name and
                // only restores the header.
                if (!name.equalsIgnoreCase(""))
                {
                    headerText.setText(name);
                    PreferenceManager.setUserName(name);
                    Dashboard.commitSnapshot();
                    // Saved in preferences first; the database is then updated from the stored
                    // value.
                    gameDataManager.updateUserName(PreferenceManager.getUserName());
                }
                headerText.setVisibility(View.VISIBLE);
                changeNameButton.setBackgroundResource(R.drawable.edit_avatar);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        
        try {

            onTrimMemory(TRIM_MEMORY_RUNNING_LOW);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The font, sound and database helpers are created before bindViews, which needs
        // fontProvider.typeface.
        fontProvider = new FontLoader(getAssets());
        soundManager = SoundManager.getInstance(getApplicationContext());
        gameDataManager = new UserDatabaseHelper(getApplicationContext());
        createHandler();
        bindViews();

        // The launching intent must carry extras. Within them, a missing "FromWhere" boolean reads
        // as false, which means edit mode.
        fromWhere= getIntent().getExtras().getBoolean("FromWhere");

        // View-only mode hides both editing controls, leaving only the close button active.
        if (fromWhere)
        {
            changeProfileButton.setVisibility(View.GONE);
            changeNameButton.setVisibility(View.GONE);
        }
        // A fixed id is stored and then read back, so loadProfile always queries that one database
        // row.
        PreferenceManager.setId("ifjaffiggb7777");
        loadProfile(PreferenceManager.getId());
        String state = Environment.getExternalStorageState();
        try
        {
            // The temp photo sits in the external storage root when it is mounted, and in the
            // app's files directory otherwise.
            if (Environment.MEDIA_MOUNTED.equals(state))
            {
                tempPhotoFile = new File(Environment.getExternalStorageDirectory(), tempPhotoFileName);
                new File(Environment.getExternalStorageDirectory(), alternateTempPhotoFileName);
            }
            else
            {
                tempPhotoFile = new File(getFilesDir(), tempPhotoFileName);
                new File(getFilesDir(), alternateTempPhotoFileName);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The keyboard's Done action confirms the name exactly as the second tap on the rename
        // button does. Returning false leaves the event unconsumed, so default editor handling
        // still runs.
        nameEdit.setOnEditorActionListener(new OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    nameEdit.setVisibility(View.INVISIBLE);
                    String name = nameEdit.getText().toString().trim();
                    nameEdit.setText("");
                    if (!name.equalsIgnoreCase(""))
                    {
                        headerText.setText(name);
                        PreferenceManager.setUserName(name);
                        Dashboard.commitSnapshot();
                        gameDataManager.updateUserName(PreferenceManager.getUserName());
                    }
                    headerText.setVisibility(View.VISIBLE);
                    changeNameButton.setBackgroundResource(R.drawable.edit_avatar);
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Clears the static reference, which through the anonymous callback also points at this
        // activity.
        handler = null;
        try
        {
            // All image clearing shares one try block, so the first failure skips the remaining
            // steps; only the first userImage call has its own catch.
            changeNameButton.setImageResource(0);
            closeButton.setImageResource(0);
            try
            {
                userImage.setImageResource(0);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            changeProfileButton.setBackgroundResource(0);
            dividerImage.setBackgroundResource(0);
            userImage.release();
            userImage.setImageBitmap(null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        System.gc();
        try {

            onTrimMemory(TRIM_MEMORY_COMPLETE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request 1001 is handled, and only the first result, the write permission, is
        // checked. A denial does nothing.
        switch (requestCode)
        {
            case 1001:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    showImageSourceDialog();
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Zero screen dimensions in the shared state start Splash with CLEAR_TOP; this method
        // still goes on to measure and store the current size.
        if (displayHelper.screenHeight == 0 || displayHelper.screenWidth == 0)
        {

            Intent intent = new Intent(this, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        try
        {
            AppState.prepareWindow(this);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            displayHelper.screenHeight = metrics.heightPixels;
            displayHelper.screenWidth = metrics.widthPixels;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Publishes this screen's handler through AppState for code that posts to the active
        // screen.
        displayHelper.activeHandler = handler;

        // Reloads the name from preferences each time the screen resumes.
        headerText.setText(String.valueOf(PreferenceManager.getUserName()));

    }

    @Override
    public void onStop()
    {
        super.onStop();
        try {

            // Calls the activity's own onTrimMemory with the UI-hidden level whenever the screen
            // stops; any exception is logged.
            onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }
}
