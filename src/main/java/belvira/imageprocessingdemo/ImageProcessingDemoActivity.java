/*
 * Lets the user pick an image from the gallery, the camera or a file browser, loads it
 * asynchronously through the codecs, and shows it in a pan/zoom viewer while an untouched original
 * is kept aside. For the selected command group, a worker thread builds a strip of 100 by 100
 * thumbnails, each previewing one command on a reduced copy. Tapping a thumbnail either runs that
 * command on a clone of the original in an AsyncTask, or, for crop-style items, switches the
 * viewer to rubber-band mode so the user can drag a rectangle first. Native libraries and the
 * license are set up in onCreate before any codecs are created. The mIsWorking flag blocks further
 * taps while a command runs.
 */
package belvira.imageprocessingdemo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

import belvira.ILeadStream;
import belvira.LTLibrary;
import belvira.LeadPointD;
import belvira.LeadRect;
import belvira.LeadRectD;
import belvira.LeadStreamFactory;
import belvira.Platform;
import belvira.RasterByteOrder;
import belvira.RasterDitheringMethod;
import belvira.RasterException;
import belvira.RasterExceptionCode;
import belvira.RasterImage;
import belvira.RasterSizeFlags;
import belvira.codecs.CodecsLoadAsyncCompletedEvent;
import belvira.codecs.CodecsLoadAsyncCompletedListener;
import belvira.codecs.CodecsLoadByteOrder;
import belvira.codecs.RasterCodecs;
import belvira.controls.CoordinateType;
import belvira.controls.ImageViewerNewImageResetOptions;
import belvira.controls.ImageViewerPanZoomInteractiveMode;
import belvira.controls.ImageViewerRubberBandEvent;
import belvira.controls.ImageViewerRubberBandInteractiveMode;
import belvira.controls.ImageViewerRubberBandListener;
import belvira.controls.ImageViewerSizeMode;
import belvira.controls.RasterImageViewer;
import belvira.converters.ConvertToImageOptions;
import belvira.converters.RasterImageConverter;
import belvira.demos.DeviceUtils;
import belvira.demos.ImageFileSaver;
import belvira.demos.Messager;
import belvira.demos.OpenFileDialog;
import belvira.demos.Progress;
import belvira.demos.ShadowedScrollView;
import belvira.demos.SplashScreen;
import belvira.demos.Support;
import belvira.demos.Utils;
import belvira.imageprocessing.ColorResolutionCommand;
import belvira.imageprocessing.ColorResolutionCommandMode;
import belvira.imageprocessing.ColorResolutionCommandPaletteFlags;
import belvira.imageprocessing.CropCommand;
import belvira.imageprocessing.RasterCommand;
import belvira.imageprocessing.SizeCommand;
import belvira.imageprocessing.core.BlankPageDetectorCommand;
import belvira.imageprocessing.core.BlurDetectionCommand;
import belvira.imageprocessing.core.CLAHECommand;
import belvira.imageprocessing.core.DeskewCommand;
import belvira.imageprocessingdemo.DemoCommandsHelper.DemoCommandID;
import belvira.imageprocessingdemo.DemoCommandsHelper.DemoCommandItem;
import belvira.imageprocessingdemo.DemoCommandsHelper.DemoGroupID;

import static belvira.imageprocessingdemo.DemoCommandsHelper.colorsCommands;
import static belvira.imageprocessingdemo.DemoCommandsHelper.documentCommands;
import static belvira.imageprocessingdemo.DemoCommandsHelper.effectsCommands;
import static belvira.imageprocessingdemo.DemoCommandsHelper.getCommand;
import static belvira.imageprocessingdemo.DemoCommandsHelper.getCommandItem;
import static belvira.imageprocessingdemo.DemoCommandsHelper.segmentationCommands;
import static belvira.imageprocessingdemo.DemoCommandsHelper.transformCommands;

/**
 * Serves as its own listener for three callbacks: codec load completion, clicks on thumbnail
 * views, and file selection from the file dialog.
 */
public class ImageProcessingDemoActivity extends AppCompatActivity implements CodecsLoadAsyncCompletedListener, View.OnClickListener, OpenFileDialog.OnFileSelectedListener {

    /**
     * Request codes are used for activity results, the file picker and permission requests.
     * onRequestPermissionsResult sends a granted code back into onSaveImage or onSelectImage, so
     * the four values must stay distinct.
     */
    private final static int IMAGE_GALLERY = 1;
    private final static int IMAGE_CAPTURE = 2;
    private final static int IMAGE_FILE = 3;
    private final static int IMAGE_SAVE = 4;

    private RasterCodecs mCodecs;
    /**
     * True when the screen diagonal is under 6 inches; it decides whether the orientation is
     * locked to portrait.
     */
    private boolean mIsMobile;
    /**
     * Set in ApplyingEffectTask.onPreExecute and cleared in onPostExecute; while set, group and
     * thumbnail taps are ignored.
     */
    private boolean mIsWorking;
    /**
     * Kept between starting the camera and onActivityResult, because the capture result is read
     * from this URI rather than from the returned intent.
     */
    private Uri mImageCaptureUri;

    private ProgressDialog mProgressDlg;
    private LinearLayout mCommandsLayout;
    /**
     * The unmodified loaded image. The viewer and every command only get clones of it, so each
     * effect starts from the original rather than from the previous result.
     */
    private RasterImage mOriginalImage;
    private RasterImageViewer mViewer;

    /**
     * Group whose thumbnails are shown; starts at COLORS and is rebuilt on every new image.
     */
    private DemoGroupID mCurrentGroupID;
    /**
     * Last tapped command; a second tap on the same one is ignored. It is cleared when a new image
     * loads so the command can be applied again.
     */
    private DemoCommandID mCurrentEffectID;

    /**
     * Returns false after showing an error dialog that finishes the activity when dismissed, so
     * onCreate stops before licensing and codecs are set up.
     */
    private boolean loadLibs() {
        try {
            // Set the location of the native libraries
            final String path = Utils.getSharedLibsPath(this);
            // The library path has to be set before any loadLibrary call below can find the native
            // files.
            Platform.setLibPath(path);

            // Load native librares if necessary. It is best to do it early
            // to avoid wasting the user time if a library is missing
            Platform.loadLibrary(LTLibrary.BELVIRA);
            Platform.loadLibrary(LTLibrary.DICOM);
            Platform.loadLibrary(LTLibrary.CODECS);
            Platform.loadLibrary(LTLibrary.IMAGE_PROCESSING_CORE);
            Platform.loadLibrary(LTLibrary.IMAGE_PROCESSING_COLOR);
            Platform.loadLibrary(LTLibrary.IMAGE_PROCESSING_EFFECTS);
        }
        catch(Exception ex) {
            Messager.showErrorLoadingLibsMessage(this, ex.getMessage(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setTitle(getResources().getString(R.string.ip_name));
        }

        // Make sure libraries are loaded
        if (!loadLibs())
            return;

        // The license is applied before the expiry check and before any codecs or commands are
        // created.
        final int licenseFile = R.raw.all;
        final String developerKey = "YOUR_DEVELOPER_KEY";
        Support.setLicense(this, licenseFile, developerKey);

        // On expiry the dialog finishes the activity and the return skips the rest of setup,
        // leaving mCodecs null; onPause checks for that.
        if (Support.isKernelExpired()) {
            Messager.showKernelExpiredMessage(this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            return;
        }

        SplashScreen.show(this);

        mCurrentGroupID = DemoGroupID.COLORS;
        mCommandsLayout = findViewById(R.id.linearlayout_commands_list);
        mViewer = findViewById(R.id.imageviewer);

        // Detect if we are running on mobile, we lock the orientation for no tablets only
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixels divided by dots per inch give inches. For example, 1080x1920 at 420 dpi gives
        // 2.57 by 4.57 inches, a diagonal of about 5.24, which is under 6, so the device counts as
        // mobile.
        mIsMobile = Math.sqrt(Math.pow((metrics.widthPixels / metrics.xdpi), 2) + Math.pow((metrics.heightPixels / metrics.ydpi), 2)) < 6;
        if(mIsMobile) {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }

        // Use pan/zoom interactive mode for viewing
        mViewer.setTouchInteractiveMode(new ImageViewerPanZoomInteractiveMode());

        // Create the codecs and add a load async completed event
        mCodecs = new RasterCodecs();
        // Every loadAsync started on these codecs reports back through onLoadAsyncCompleted in
        // this activity.
        mCodecs.addLoadAsyncCompletedListener(this);

        // Set the default codecs options
        Utils.setDefaultCodecsOptions(mCodecs);

        ShadowedScrollView scrollView = findViewById(R.id.bottomScrollView);
        View shadowLeft = findViewById(R.id.bottomShadowLeft);
        View shadowRight = findViewById(R.id.bottomShadowRight);
        // The bottom command strip is given its left and right edge shadow views.
        scrollView.setShadowViews(shadowLeft, shadowRight);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Portrait is requested again on each configuration change, so phones stay locked after a
        // rotation.
        if(mIsMobile) {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unknown item ids fall through the switch; every item is still passed to the superclass.
        switch (item.getItemId()){
            case R.id.mnu_image_capture:
                onSelectImage(IMAGE_CAPTURE);
                break;
            case R.id.mnu_image_gallery:
                onSelectImage(IMAGE_GALLERY);
                break;
            case R.id.mnu_image_browse:
                onSelectImage(IMAGE_FILE);
                break;
            case R.id.mnu_save:
                onSaveImage();
                break;
            case R.id.mnu_about:
                // Show the about dialog
                Messager.showAboutDialog(this, getString(R.string.app_name), null);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gallery and camera results come back through onActivityResult, while the file browser
     * reports through onFileSelected. Codes other than the three listed do nothing.
     */
    public void onSelectImage(int imgSource){
        switch(imgSource){
            case IMAGE_GALLERY:
                DeviceUtils.pickImageFromGallery(this, IMAGE_GALLERY);
                break;

            case IMAGE_CAPTURE:
                mImageCaptureUri = DeviceUtils.captureImage(this, IMAGE_CAPTURE);
                break;
            case IMAGE_FILE:
                DeviceUtils.pickFile(this, imgSource, null, this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A single denied permission abandons the retry. When all are granted, the request code
        // tells what to repeat.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }
        switch (requestCode) {
            case IMAGE_SAVE:
                onSaveImage();
                break;
            default:
                onSelectImage(requestCode);
        }
    }

    @Override
    public void onFileSelected(String pathName) {
        // The load only starts if the chosen path exists on disk.
        if (new File(pathName).exists())
            loadImage(pathName);
    }

    /**
     * Saves what the viewer currently shows, that is the processed result, not mOriginalImage.
     */
    private void onSaveImage(){
        RasterImage image = mViewer.getImage();

        if (image == null) {
            Messager.showError(this, getResources().getString(R.string.err_no_image), null);
            return;
        }

        if (!DeviceUtils.isMediaMounted()) {
            Messager.showError(this, getResources().getString(R.string.err_no_external_storage), null);
            return;
        }

        // Returning here leaves the save to be repeated from onRequestPermissionsResult with
        // IMAGE_SAVE once permission is granted.
        if (!DeviceUtils.checkWriteStoragePermission(this, IMAGE_SAVE))
            return;

        new ImageFileSaver(this, mCodecs) .save(image);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored.
        if(resultCode == Activity.RESULT_OK)
        {
            String pathName = null;

            switch(requestCode){
                case IMAGE_GALLERY:
                    pathName = Utils.getGalleryPathName(getContentResolver(), intent.getData());
                    break;
                case IMAGE_CAPTURE:
                    // The captured path is dropped if no file exists at it, so loadImage is never
                    // called on a missing file.
                    pathName = Utils.getCapturedImagePathName(mImageCaptureUri);
                    if (pathName != null) {
                        File f = new File(pathName);
                        if (!f.exists()) pathName = null;
                    }
                    break;
                // File-browser results arrive through onFileSelected, so other request codes stop
                // here.
                default: return;
            }

            if(pathName != null)
                loadImage(pathName);
        }
    }

    @Override
    public void onLoadAsyncCompleted(CodecsLoadAsyncCompletedEvent e)
    {
        // The dialog opened in loadImage is closed first, whether the load succeeded, failed or
        // was cancelled.
        Progress.close(mProgressDlg);

        // Safe to dispose old image
       if(mOriginalImage != null) {
            mOriginalImage.dispose();
            mOriginalImage = null;
       }
       mOriginalImage = e.getImage();
       
       try {
           // A cancellation is turned into a USER_ABORT exception so it takes the same catch path
           // as a load error: the image is disposed and an error is shown.
           if (e.getCancelled()) {
               throw new RasterException(RasterExceptionCode.USER_ABORT);
           }

           RuntimeException exception = e.getError();
           if (exception != null) {
               throw exception;
           }

           // ResetViewer
           mCurrentEffectID = null;

           mOriginalImage = e.getImage();

           // Reset options are ALL only for this call, so zoom and scroll reset for a new image.
           // They go back to NONE so later setImage calls with processed results keep the user's
           // view.
           mViewer.setNewImageResetOptions(ImageViewerNewImageResetOptions.ALL.getValue());
           mViewer.setImage(mOriginalImage.clone());
           mViewer.setNewImageResetOptions(ImageViewerNewImageResetOptions.NONE.getValue());
           mViewer.zoom(ImageViewerSizeMode.FIT,1,mViewer.getDefaultZoomOrigin ());
           // Thumbnails are rebuilt from the new original for whichever group is selected.
           updatePreviews(mCurrentGroupID);

       } catch (Exception er) {
           if(mOriginalImage != null) {
               mOriginalImage.dispose();
               mOriginalImage = null;
           }
           Progress.close(mProgressDlg);
           Messager.showError(ImageProcessingDemoActivity.this, er.getMessage(), this.getResources().getString(R.string.err_loading_file));
       }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Resources are released only when the activity is finishing; an ordinary pause keeps the
        // codecs and images.
        if (isFinishing()) {
            if (mCodecs != null) {
                mCodecs.dispose();
                mCodecs = null;
            }

            if (mOriginalImage != null) mOriginalImage.dispose();
            if (mViewer != null) mViewer.setImage(null);
        }
    }

    /**
     * Starts a load whose result arrives in onLoadAsyncCompleted, which closes the progress dialog
     * shown here. If the stream or the call throws, the catch closes it instead.
     */
    private void loadImage(String pathName){
        try{
            mProgressDlg = Progress.show(ImageProcessingDemoActivity.this, getString(R.string.msg_loading_image), getString(R.string.msg_loading));
            // release old image, if any
            setImage(null);
            // Load the image asynchronously
            ILeadStream stream = LeadStreamFactory.create(pathName);
            mCodecs.loadAsync(stream, 24, CodecsLoadByteOrder.BGR, 1, 1, null);
        }
        catch(Exception ex){
            Progress.close(mProgressDlg);
            Messager.showError(ImageProcessingDemoActivity.this, ex.getMessage(), this.getResources().getString(R.string.err_loading_file));
        }
    }

    /**
     * Posts the change to the UI thread, so callers on a worker thread or in a task callback can
     * use it. Errors close any open progress dialog.
     */
    private void setImage(final RasterImage image){
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    mViewer.setImage(image);
                }
                catch(Exception ex){
                    Progress.close(mProgressDlg);
                    Messager.showError(ImageProcessingDemoActivity.this, ex.getMessage(), getString(R.string.err_error));
                }
            }
        });
    }

    /**
     * Only the rubber-band mode used for cropping is replaced with pan/zoom; any other mode is
     * left as it is.
     */
    private void resetViewerSettings(){
        if(mViewer.getTouchInteractiveMode() instanceof ImageViewerRubberBandInteractiveMode){
            mViewer.setTouchInteractiveMode(new ImageViewerPanZoomInteractiveMode());
        }
    }

    /**
     * Group buttons are ignored while a command runs or before an image exists. Unknown view ids
     * fall back to COLORS, and the strip is rebuilt only when the group actually changes.
     */
    public void onGroupClick(View view){
        if(mIsWorking)
            return;

        if(mOriginalImage == null){
            Messager.showError(this, getString(R.string.err_no_image),"");
            return;
        }

        DemoGroupID groupID = DemoGroupID.COLORS;
        switch(view.getId()){
            case R.id.btn_group_document:
                groupID = DemoGroupID.DOCUMENT;
                break;
            case R.id.btn_group_effects:
                groupID = DemoGroupID.EFFECTS;
                break;
            case R.id.btn_group_segmentation:
                groupID = DemoGroupID.SEGMENTATION;
                break;
            case R.id.btn_group_transform:
                groupID = DemoGroupID.TRANSFORMS;
                break;
        }

        if(groupID != mCurrentGroupID){
            mCurrentGroupID = groupID;
            updatePreviews(groupID);
        }
    }

    @Override
    public void onClick(View view) {

        if(mIsWorking)
            return;

        if(mOriginalImage == null){
            Messager.showError(this, getString(R.string.err_no_image), "");
            return;
        }

        // The tag is the DemoCommandItem attached in updatePreviewsInThread.
        DemoCommandItem cmdItem = (DemoCommandItem) view.getTag();

        // mCurrentEffectID is updated before the command runs, even for crop, where it only arms
        // the rubber band.
        if(mCurrentEffectID == cmdItem.commandID)
            return;

        mCurrentEffectID = cmdItem.commandID;

        try{
            // The command is built for the full-size original and run on a clone in the
            // background, so the original stays unmodified.
            if(cmdItem.applyOnTap){
                resetViewerSettings();
                RasterCommand command = getCommand(mOriginalImage, cmdItem.commandID);
                new ApplyingEffectTask(command).execute(mOriginalImage.clone());
            }else{
                // A fresh clone is shown so the user selects the crop area on the unprocessed
                // image rather than on an earlier result.
                mViewer.setImage(mOriginalImage.clone());
                Messager.showMessage(this, getString(R.string.msg_crop_how_to), "",null);
                mViewer.zoom(ImageViewerSizeMode.FIT,1,mViewer.getDefaultZoomOrigin ());
                ImageViewerRubberBandInteractiveMode interactiveMode = new ImageViewerRubberBandInteractiveMode();
                interactiveMode.addImageViewerRubberBandListener(new ImageViewerRubberBandListener() {
                    @Override
                    public void onRubberBandStarted(ImageViewerRubberBandEvent event) {

                    }

                    @Override
                    public void onRubberBandWorking(ImageViewerRubberBandEvent event) {

                    }

                    @Override
                    public void onRubberBandCompleted(ImageViewerRubberBandEvent event) {
                        LeadPointD pt1 = event.getPoint1();
                        LeadPointD pt2 = event.getPoint2();

                        try {
                            // The dragged rectangle is converted from control to image coordinates
                            // and clipped to the image. For example, on an 800x600 image a drag
                            // mapped to (700,100)-(900,104) clips to (700,100)-(800,104): width
                            // 100, height 4. One side is under 10, so the thin-area error is
                            // shown; when both sides are under 10, the small-area error is shown.
                            LeadRect  rc = mViewer.convertRect(CoordinateType.CONTROL, CoordinateType.IMAGE,
                                    LeadRectD.fromLTRB(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY())).toLeadRect();
                            rc.intersect(new LeadRect(0, 0, mOriginalImage.getWidth(), mOriginalImage.getHeight()));

                            if(cmdItem.commandID == DemoCommandID.CROP){
                                if(rc.getWidth() < 10 || rc.getHeight() < 10){
                                    if((rc.getWidth() < 10 && rc.getHeight() < 10))
                                        Messager.showError(ImageProcessingDemoActivity.this, getString(R.string.err_small_crop_area), "");
                                    else
                                        Messager.showError(ImageProcessingDemoActivity.this, getString(R.string.err_thin_crop_area), "");

                                    return;
                                }

                                // The CropCommand held by the item is reused, and its rectangle is
                                // overwritten on each completed drag.
                                CropCommand command = (CropCommand) cmdItem.command;
                                command.setRectangle(rc);
                                new ApplyingEffectTask(command).execute(mOriginalImage.clone());
                            }
                        } catch (Exception e) {
                            Messager.showError(ImageProcessingDemoActivity.this, e.getMessage(), "");
                        }
                    }
                });

                mViewer.setTouchInteractiveMode(interactiveMode);
            }
        }
        catch(Exception ex){
            Messager.showError(this, ex.getMessage(), "");
        }
    }

    /**
     * The strip is emptied on the UI thread, then rebuilt on a new thread. That thread closes the
     * progress dialog once every thumbnail has been queued.
     */
    private void updatePreviews(final DemoGroupID groupID){
        mProgressDlg = Progress.show(ImageProcessingDemoActivity.this, null, getString(R.string.msg_update_previews));

        mCommandsLayout.removeAllViews();

        new Thread(new Runnable() {
            @Override
            public void run() {
                updatePreviewsInThread(groupID);
                Progress.close(mProgressDlg);
            }
        }).start();
    }

    /**
     * The original is cloned and resized once to 100 by 100. Then, for each command in the group,
     * the small image is cloned, the command is run on the copy, and the result is converted to a
     * Bitmap. Views are inflated on this worker thread, but each is added through post, so
     * insertion happens on the UI thread in command order.
     */
    private void updatePreviewsInThread(DemoGroupID groupID){
        RasterImage thumbnailImage = null;
        RasterImage clonedImage = null;
        try{
            clonedImage = mOriginalImage.clone();
            SizeCommand sizeCommand = new SizeCommand(100, 100, RasterSizeFlags.BICUBIC.getValue());
            sizeCommand.run(clonedImage);

            DemoCommandID[] commands = null;
            switch(groupID){
                case COLORS:
                    commands = colorsCommands;
                    break;
                case DOCUMENT:
                    commands = documentCommands;
                    break;
                case EFFECTS:
                    commands = effectsCommands;
                    break;
                case SEGMENTATION:
                    commands = segmentationCommands;
                    break;
                case TRANSFORMS:
                    commands = transformCommands;
                    break;
            }

            for(DemoCommandID cmdID: commands){
                // Items are created from the reduced image, not from the original, so each preview
                // command is set up for the thumbnail.
                DemoCommandItem cmdItem = getCommandItem(clonedImage, cmdID);
                thumbnailImage = clonedImage.clone();
                RasterCommand command = cmdItem.command;
                try {
                    // CLAHE input is first converted in place to 16-bit grayscale, the same
                    // preprocessing that ApplyingEffectTask applies at full size.
                    if(command instanceof CLAHECommand) {
                        ColorResolutionCommand cmd = new ColorResolutionCommand(ColorResolutionCommandMode.IN_PLACE,
                                16,
                                RasterByteOrder.GRAY,
                                RasterDitheringMethod.NONE,
                                ColorResolutionCommandPaletteFlags.NONE.getValue(),
                                null);
                        cmd.run(thumbnailImage);
                    }
                    // An item without a command shows the reduced image unchanged.
                    if(command != null)
                        command.run(thumbnailImage);
                } catch (RasterException ex) {
                    // Skip commands that cannot be applied to this image
                    thumbnailImage.dispose();
                    // Nulling the reference keeps the finally block from disposing the same image
                    // again.
                    thumbnailImage = null;
                    continue;
                }

                Bitmap bmpThumbnailImage = RasterImageConverter.convertToBitmap(thumbnailImage,ConvertToImageOptions.NONE.getValue());

                final View thumbnailItem = View.inflate(ImageProcessingDemoActivity.this, R.layout.thumbnail_view, null);
                final ImageView thumbnailView = thumbnailItem.findViewById(R.id.imgview_thumbnail);
                TextView textView = thumbnailItem.findViewById(R.id.txtview_thumbnail_label);
                thumbnailView.setImageBitmap(bmpThumbnailImage);
                textView.setText(cmdItem.name);
                // The raster thumbnail is not needed once converted to a Bitmap. Nulling it
                // prevents a second dispose in finally.
                thumbnailImage.dispose();
                thumbnailImage = null;

                thumbnailView.setTag(cmdItem);
                thumbnailView.setOnClickListener(ImageProcessingDemoActivity.this);
                // Views may only be attached on the UI thread, so each addView is queued to the
                // layout's handler.
                mCommandsLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mCommandsLayout.addView(thumbnailItem);
                    }
                });
            }
            clonedImage.dispose();
        }
        catch(Exception ex){
            Progress.close(mProgressDlg);
            Messager.showError(ImageProcessingDemoActivity.this, ex.getMessage(), "");
        } finally {
            if(thumbnailImage != null)
                thumbnailImage.dispose();
            if(clonedImage != null)
                clonedImage.dispose();
        }
    }

    /**
     * Runs one command on the image passed to execute, which is always a clone. onPreExecute marks
     * the activity busy, shows progress, opens a viewer update and clears the viewer.
     * doInBackground runs the command. onPostExecute shows the result or an error, restores
     * pan/zoom, closes the update, clears the busy flag and reports values the command computed.
     */
    private class ApplyingEffectTask extends AsyncTask<RasterImage, Void, RasterImage> {
        private RasterCommand mCommand;

        public ApplyingEffectTask(RasterCommand command){
            mCommand = command;
        }
        @Override
        protected void onPreExecute() {
            mIsWorking = true;
            mProgressDlg = Progress.show(ImageProcessingDemoActivity.this, "", getString(R.string.msg_working));
            mViewer.beginUpdate();
            setImage(null);
        }

        @Override
        protected RasterImage doInBackground(RasterImage... param) {
            RasterImage image = param[0];
            try{
                // A null command returns the image unchanged.
                if(mCommand != null){
                    if(mCommand instanceof CLAHECommand) {
                        ColorResolutionCommand cmd = new ColorResolutionCommand(ColorResolutionCommandMode.IN_PLACE,
                                16,
                                RasterByteOrder.GRAY,
                                RasterDitheringMethod.NONE,
                                ColorResolutionCommandPaletteFlags.NONE.getValue(),
                                null);
                        cmd.run(image);
                    }
                    mCommand.run(image);
                }

                return image;
            }
            catch(Exception ex){
                // Any failure yields null, which onPostExecute reports as an error instead of
                // showing an image.
                return null;
            }
        }

        @Override
        protected void onPostExecute(RasterImage image) {
            Progress.close(mProgressDlg);
            if(image == null){
                Messager.showError(ImageProcessingDemoActivity.this, getString(R.string.err_applying_effect), ImageProcessingDemoActivity.this.getString(R.string.err_error));
            }else{
                setImage(image );
            }
            // Leaves rubber-band mode after a crop so the result can be panned and zoomed.
            resetViewerSettings();
            mViewer.endUpdate();
            mIsWorking = false;
            postRun();
        }

        /**
         * Reads values the command stored while it ran. The blank check is independent of the
         * others; deskew and blur detection are mutually exclusive branches.
         */
        private void postRun(){
            if(mCommand instanceof BlankPageDetectorCommand){
                BlankPageDetectorCommand blankCommand = (BlankPageDetectorCommand)mCommand;
                Messager.showNotification(ImageProcessingDemoActivity.this, getString(R.string.msg_is_blank) +  blankCommand.isBlank());
            }

            if(mCommand instanceof DeskewCommand){
                DeskewCommand deskewCommand = (DeskewCommand)mCommand;
                // The angle is divided by 100 for display; for example, 250 is shown as 2.5.
                Messager.showNotification(ImageProcessingDemoActivity.this, getResources().getString(R.string.msg_rotate_by, deskewCommand.getAngle()/ 100.));
            }else if(mCommand instanceof  BlurDetectionCommand){
                BlurDetectionCommand blur  = (BlurDetectionCommand)mCommand;
                Messager.showMessage(ImageProcessingDemoActivity.this,getString(R.string.msg_is_blured) + blur.getBlurred (),null,null);
            }
        }
    }
}
