/*
 * Turns a demo command identifier into a ready-to-run image-processing command with fixed demo
 * parameters, plus a display label and a tap flag. DemoCommandID lists every command, and five
 * static arrays group the IDs for display. getCommandItem fills a DemoCommandItem: it takes the
 * label from getFriendlyName, sets the tap flag, and then gets the command from getCommand.
 * getCommand builds a new command object on every call, and a few cases size it from the image
 * passed in at that moment. No state is carried from one call to the next.
 */
package belvira.imageprocessingdemo;

import belvira.LeadRect;
import belvira.RasterColor;
import belvira.RasterDitheringMethod;
import belvira.RasterImage;
import belvira.RasterSizeFlags;
import belvira.imageprocessing.ClearCommand;
import belvira.imageprocessing.ColorResolutionCommand;
import belvira.imageprocessing.ColorResolutionCommandMode;
import belvira.imageprocessing.ColorResolutionCommandPaletteFlags;
import belvira.imageprocessing.CropCommand;
import belvira.imageprocessing.FillCommand;
import belvira.imageprocessing.FlipCommand;
import belvira.imageprocessing.GrayscaleCommand;
import belvira.imageprocessing.RasterColorChannel;
import belvira.imageprocessing.RasterCommand;
import belvira.imageprocessing.RotateCommand;
import belvira.imageprocessing.RotateCommandFlags;
import belvira.imageprocessing.ScrambleCommand;
import belvira.imageprocessing.ScrambleCommandFlags;
import belvira.imageprocessing.ShearCommand;
import belvira.imageprocessing.SizeCommand;
import belvira.imageprocessing.color.AdaptiveContrastCommand;
import belvira.imageprocessing.color.AdaptiveContrastCommandType;
import belvira.imageprocessing.color.AdjustTintCommand;
import belvira.imageprocessing.color.AutoBinaryCommand;
import belvira.imageprocessing.color.AutoColorLevelCommand;
import belvira.imageprocessing.color.AutoColorLevelCommandFlags;
import belvira.imageprocessing.color.AutoColorLevelCommandType;
import belvira.imageprocessing.color.ChangeHueCommand;
import belvira.imageprocessing.color.ChangeSaturationCommand;
import belvira.imageprocessing.color.ContrastBrightnessIntensityCommand;
import belvira.imageprocessing.color.DesaturateCommand;
import belvira.imageprocessing.color.DynamicBinaryCommand;
import belvira.imageprocessing.color.GammaCorrectCommand;
import belvira.imageprocessing.color.IntensityDetectCommand;
import belvira.imageprocessing.color.IntensityDetectCommandFlags;
import belvira.imageprocessing.color.InvertCommand;
import belvira.imageprocessing.color.PosterizeCommand;
import belvira.imageprocessing.color.SolarizeCommand;
import belvira.imageprocessing.color.StretchIntensityCommand;
import belvira.imageprocessing.core.AutoCropCommand;
import belvira.imageprocessing.core.BlankPageDetectorCommand;
import belvira.imageprocessing.core.BlankPageDetectorCommandFlags;
import belvira.imageprocessing.core.BlurDetectionCommand;
import belvira.imageprocessing.core.CLAHECommand;
import belvira.imageprocessing.core.CLAHECommandFlags;
import belvira.imageprocessing.core.DeskewCommand;
import belvira.imageprocessing.core.DeskewCommandFlags;
import belvira.imageprocessing.core.DespeckleCommand;
import belvira.imageprocessing.core.DotRemoveCommand;
import belvira.imageprocessing.core.DotRemoveCommandFlags;
import belvira.imageprocessing.core.KMeansCommand;
import belvira.imageprocessing.core.KMeansCommandFlags;
import belvira.imageprocessing.core.LambdaConnectednessCommand;
import belvira.imageprocessing.core.MaximumCommand;
import belvira.imageprocessing.core.MedianCommand;
import belvira.imageprocessing.core.MinimumCommand;
import belvira.imageprocessing.core.OtsuThresholdCommand;
import belvira.imageprocessing.core.PerspectiveDeskewCommand;
import belvira.imageprocessing.core.SRADAnisotropicDiffusionCommand;
import belvira.imageprocessing.core.SubtractBackgroundCommand;
import belvira.imageprocessing.core.SubtractBackgroundCommandFlags;
import belvira.imageprocessing.core.SubtractBackgroundCommandType;
import belvira.imageprocessing.core.TADAnisotropicDiffusionCommand;
import belvira.imageprocessing.core.TADAnisotropicDiffusionFlags;
import belvira.imageprocessing.effects.AddNoiseCommand;
import belvira.imageprocessing.effects.AntiAliasingCommand;
import belvira.imageprocessing.effects.AntiAliasingCommandType;
import belvira.imageprocessing.effects.AverageCommand;
import belvira.imageprocessing.effects.BinaryFilterCommand;
import belvira.imageprocessing.effects.BinaryFilterCommandPredefined;
import belvira.imageprocessing.effects.ColorHalftoneCommand;
import belvira.imageprocessing.effects.EdgeDetectEffectCommand;
import belvira.imageprocessing.effects.EdgeDetectEffectCommandType;
import belvira.imageprocessing.effects.EdgeDetectorCommand;
import belvira.imageprocessing.effects.EdgeDetectorCommandType;
import belvira.imageprocessing.effects.EmbossCommand;
import belvira.imageprocessing.effects.EmbossCommandDirection;
import belvira.imageprocessing.effects.GaussianCommand;
import belvira.imageprocessing.effects.HighPassCommand;
import belvira.imageprocessing.effects.OffsetCommand;
import belvira.imageprocessing.effects.OffsetCommandType;
import belvira.imageprocessing.effects.SharpenCommand;
import belvira.imageprocessing.effects.SmoothEdgesCommand;
import belvira.imageprocessing.effects.SpatialFilterCommand;
import belvira.imageprocessing.effects.SpatialFilterCommandPredefined;

/**
 * All members are static, so callers use the class without making an instance, and final stops it
 * from being subclassed.
 */
public final class DemoCommandsHelper {
    /**
     * Five group keys. Nothing in this class reads them.
     */
    public enum DemoGroupID {
        COLORS,
        TRANSFORMS,
        DOCUMENT,
        EFFECTS,
        SEGMENTATION
    }

    /**
     * Each constant name feeds getFriendlyName directly, so renaming a constant also changes the
     * label shown for it. Every constant except NONE has a case in getCommand.
     */
    public enum DemoCommandID {
        /**
         * getCommand has no case for NONE, so its item carries a null command. Its label is "None
         * ".
         */
        NONE,

        // Fill
        FILL,

        // Colors
        GRAYSCALE,
        COLOR_RESOLUTION,
        INVERT_COLORS,
        ADAPTIVE_CONTRAST,
        ADJUST_TINT,
        AUTO_BINARY,
        AUTO_COLOR_LEVEL,
        BRIGHTNESS_INTENSITY,
        CHANGE_HUE,
        CHANGE_SATURATION,
        DESATURATE,
        DYNAMIC_BINARY,
        GAMMA_CORRECT,
        INTENSITY_DETECT,
        POSTERIZE,
        SOLARIZE,
        STRETCH_INTENSITY,

        // Transforms
        FLIP,
        FLIP_REVERSE,
        /**
         * Built with the RESIZE flag, while ROTATE_90 uses NONE. The two cases differ only in that
         * flag and the number passed to RotateCommand.
         */
        ROTATE_FREE,
        ROTATE_90,
        /**
         * SCRAMBLE and UNSCRAMBLE build their commands from the same region and the same number,
         * 999. They differ only in the ENCRYPT or DECRYPT flag.
         */
        SCRAMBLE,
        UNSCRAMBLE,
        SHEAR,

        // Document
        CLEAR,
        /**
         * CROP is the only ID whose item gets applyOnTap set to false.
         */
        CROP,
        SIZE,

        // Effects
        ADD_NOISE,
        ANTI_ALIASING,
        AVERAGE,
        BINARY_FILTER,
        COLOR_HALFTONE,
        EDGE_DETECT_EFFECT,
        EDGE_DETECTOR,
        EMBOSS,
        GAUSSIAN,
        HIGH_PASS,
        OFFSET,
        SHARPEN,
        SMOOTH_EDGES,
        SPATIAL_FILTER,

        // Core
        AUTO_CROP,
        BLANK_PAGE_DETECTOR,
        DESKEW,
        DESPECKLE,
        DOT_REMOVE,
        MAXIMUM,
        MINIMUM,
        MEDIAN,
        SUBTRACT_BACKGROUND,
        BLUR_DETECTION,
        CLAHE,

        // Segmentation
        KMEANS,
        OTSU,
        LAMBDA_CONNECTEDNESS,
        TAD_FILTER,
        SRAD_FILTER,
        PERSPECTIVE_DESKEW;

        /**
         * Splits the enum name on underscores and rebuilds it word by word, with the first letter
         * in upper case and the rest in lower case. A space is appended after every word, so the
         * result always ends with a space. For example, AUTO_COLOR_LEVEL becomes "Auto Color Level
         * " and KMEANS becomes "Kmeans ". part.charAt(0) would throw on an empty part, but no
         * current constant has leading, trailing or doubled underscores.
         */
        public static String getFriendlyName(DemoCommandID id) {
            String[] parts = id.toString().split("_");
            String name = "";
            for (String part : parts) {
                name += Character.toUpperCase(part.charAt(0)) + part.substring(1).toLowerCase();
                name += " ";
            }

            return name;
        }
    }

    /**
     * A plain holder that getCommandItem fills in. Its fields are public and can still be changed
     * after it is returned.
     */
    public static class DemoCommandItem {
        public DemoCommandID commandID;
        /**
         * Null only for NONE, because getCommand has no case for that ID.
         */
        public RasterCommand command;
        public String name;
        /**
         * False only for CROP. Every other ID, NONE included, gets true.
         */
        public boolean applyOnTap;
    }

    // Colors
    public static final DemoCommandID[] colorsCommands = new DemoCommandID[]{
            DemoCommandID.NONE,
            DemoCommandID.FILL,
            DemoCommandID.GRAYSCALE,
            DemoCommandID.COLOR_RESOLUTION,
            DemoCommandID.INVERT_COLORS,
            DemoCommandID.ADAPTIVE_CONTRAST,
            DemoCommandID.ADJUST_TINT,
            DemoCommandID.AUTO_BINARY,
            DemoCommandID.AUTO_COLOR_LEVEL,
            DemoCommandID.CHANGE_HUE,
            DemoCommandID.CHANGE_SATURATION,
            DemoCommandID.DESATURATE,
            DemoCommandID.DYNAMIC_BINARY,
            DemoCommandID.GAMMA_CORRECT,
            DemoCommandID.INTENSITY_DETECT,
            DemoCommandID.POSTERIZE,
            DemoCommandID.SOLARIZE,
            DemoCommandID.STRETCH_INTENSITY,
            DemoCommandID.BRIGHTNESS_INTENSITY,
            DemoCommandID.BLUR_DETECTION
    };

    // Transforms
    public static final DemoCommandID[] transformCommands = new DemoCommandID[]{
            DemoCommandID.NONE,
            DemoCommandID.FLIP,
            DemoCommandID.FLIP_REVERSE,
            DemoCommandID.ROTATE_FREE,
            DemoCommandID.ROTATE_90,
            DemoCommandID.SHEAR
    };

    // Document
    public static final DemoCommandID[] documentCommands = new DemoCommandID[]{
            DemoCommandID.NONE,
            DemoCommandID.CLEAR,
            DemoCommandID.CROP,
            DemoCommandID.SIZE,
            DemoCommandID.BLANK_PAGE_DETECTOR,
            DemoCommandID.AUTO_CROP,
            DemoCommandID.DESKEW,
            DemoCommandID.DESPECKLE,
            DemoCommandID.MAXIMUM,
            DemoCommandID.MINIMUM,
            DemoCommandID.MEDIAN,
            DemoCommandID.ANTI_ALIASING
    };

    // Effects
    public static final DemoCommandID[] effectsCommands = new DemoCommandID[]{
            DemoCommandID.NONE,
            DemoCommandID.BINARY_FILTER,
            DemoCommandID.COLOR_HALFTONE,
            DemoCommandID.EDGE_DETECT_EFFECT,
            DemoCommandID.EDGE_DETECTOR,
            DemoCommandID.EMBOSS,
            DemoCommandID.GAUSSIAN,
            DemoCommandID.HIGH_PASS,
            DemoCommandID.OFFSET,
            DemoCommandID.SHARPEN,
            DemoCommandID.SMOOTH_EDGES,
            DemoCommandID.SPATIAL_FILTER,
            DemoCommandID.ADD_NOISE,
            DemoCommandID.AVERAGE,
            DemoCommandID.CLAHE
    };

    // Segmentation
    public static final DemoCommandID[] segmentationCommands = new DemoCommandID[]{
            DemoCommandID.NONE,
            DemoCommandID.KMEANS,
            DemoCommandID.OTSU,
            DemoCommandID.LAMBDA_CONNECTEDNESS,
            DemoCommandID.TAD_FILTER,
            DemoCommandID.SRAD_FILTER,
            DemoCommandID.PERSPECTIVE_DESKEW
    };

    /**
     * Builds one item per call and keeps nothing between calls. For CROP, SCRAMBLE, UNSCRAMBLE,
     * COLOR_RESOLUTION, OFFSET and SRAD_FILTER, image must not be null, because getCommand reads
     * it. The other IDs never touch it.
     */
    public static DemoCommandItem getCommandItem(RasterImage image, DemoCommandID commandID) {
        DemoCommandItem item = new DemoCommandItem();
        item.command = null;
        item.commandID = commandID;
        item.name = DemoCommandID.getFriendlyName(commandID);

        // The switch chooses the tap behaviour by ID. Adding another ID that should not apply on
        // tap means adding a case next to CROP.
        switch (commandID) {
            case CROP:
                item.applyOnTap = false;
                break;
            default:
                item.applyOnTap = true;
                break;
        }

        // The command is built last, from whatever image the caller passes. If that image is later
        // resized, the item still holds a command sized for the old dimensions.
        item.command = getCommand(image, commandID);
        return item;
    }

    // Gets the appropriate RasterCommand based on the selected id
    public static RasterCommand getCommand(RasterImage image, DemoCommandID id) {
        // Stays null when no case matches. Since the switch has no default, NONE returns null
        // rather than throwing.
        RasterCommand command = null;
        switch (id) {
            case CROP:
                // The region starts at the origin and covers half the width and half the height,
                // using integer division. An 800 by 600 image gives left 0, top 0, right 400,
                // bottom 300. A 801 by 601 image gives the same 400 and 300.
                command = new CropCommand(LeadRect.fromLTRB(0, 0, image.getWidth() / 2, image.getHeight() / 2));
                break;
            case CLEAR:
                command = new ClearCommand();
                break;
            case FILL:
                command = new FillCommand(new RasterColor(255, 0, 0));
                break;
            case FLIP:
                // The boolean is the only difference between FLIP and FLIP_REVERSE.
                command = new FlipCommand(false);
                break;
            case FLIP_REVERSE:
                command = new FlipCommand(true);
                break;
            case GRAYSCALE:
                command = new GrayscaleCommand(8);
                break;
            case SIZE:
                // The target is a fixed 250 by 250 whatever the source size. The BICUBIC flag is
                // passed as its integer value.
                command = new SizeCommand(250, 250, RasterSizeFlags.BICUBIC.getValue());
                break;
            case SCRAMBLE:
                // The region is recomputed from the current image each time. UNSCRAMBLE therefore
                // covers the same pixels as SCRAMBLE only if the image dimensions have not changed
                // between the two calls.
                command = new ScrambleCommand(LeadRect.fromLTRB(0, 0, image.getWidth() / 2, image.getHeight() / 2), 999, ScrambleCommandFlags.ENCRYPT.getValue());
                break;
            case UNSCRAMBLE:
                command = new ScrambleCommand(LeadRect.fromLTRB(0, 0, image.getWidth() / 2, image.getHeight() / 2), 999, ScrambleCommandFlags.DECRYPT.getValue());
                break;
            case ROTATE_FREE:
                // Rotation, shear and offset all pass the same RasterColor(0, 0, 0) as their color
                // argument.
                command = new RotateCommand(4500, RotateCommandFlags.RESIZE.getValue(), new RasterColor(0, 0, 0));
                break;
            case ROTATE_90:
                command = new RotateCommand(9000, RotateCommandFlags.NONE.getValue(), new RasterColor(0, 0, 0));
                break;
            case SHEAR:
                command = new ShearCommand(3000, true, new RasterColor(0, 0, 0));
                break;
            case COLOR_RESOLUTION:
                // Reads the order value from the image passed in, so this command is tied to that
                // image's properties at creation time. The last argument is null, alongside the
                // FIXED palette flag.
                command = new ColorResolutionCommand(ColorResolutionCommandMode.IN_PLACE, 16, image.getOrder(), RasterDitheringMethod.SIERRA, ColorResolutionCommandPaletteFlags.FIXED.getValue(), null);
                break;
            case INVERT_COLORS:
                command = new InvertCommand();
                break;
            case ADAPTIVE_CONTRAST:
                command = new AdaptiveContrastCommand(9, 200, AdaptiveContrastCommandType.LINEAR);
                break;
            case ADJUST_TINT:
                command = new AdjustTintCommand(3000, 3000);
                break;
            case AUTO_BINARY:
                command = new AutoBinaryCommand();
                break;
            case AUTO_COLOR_LEVEL:
                command = new AutoColorLevelCommand(AutoColorLevelCommandType.LEVEL, AutoColorLevelCommandFlags.NONE.getValue());
                break;
            case BRIGHTNESS_INTENSITY:
                command = new ContrastBrightnessIntensityCommand(1000, 300, 100);
                break;
            case BLUR_DETECTION:
                command = new BlurDetectionCommand();
                break;
            case CHANGE_HUE:
                command = new ChangeHueCommand(1000);
                break;
            case CHANGE_SATURATION:
                command = new ChangeSaturationCommand(1000);
                break;
            case DESATURATE:
                command = new DesaturateCommand();
                break;
            case DYNAMIC_BINARY:
                command = new DynamicBinaryCommand(8, 16);
                break;
            case GAMMA_CORRECT:
                command = new GammaCorrectCommand(250);
                break;
            case INTENSITY_DETECT:
                // Passes the range 128 to 255 with two colors, limited to the MASTER flag value.
                command = new IntensityDetectCommand(128, 255, new RasterColor(255, 255, 255), new RasterColor(0, 0, 0), IntensityDetectCommandFlags.MASTER.getValue());
                break;
            case POSTERIZE:
                command = new PosterizeCommand(12);
                break;
            case SOLARIZE:
                command = new SolarizeCommand(90);
                break;
            case STRETCH_INTENSITY:
                command = new StretchIntensityCommand();
                break;
            case ADD_NOISE:
                // Takes the channel as an enum constant, unlike most commands here, which take
                // their flags as integer values.
                command = new AddNoiseCommand(250, RasterColorChannel.MASTER);
                break;
            case ANTI_ALIASING:
                command = new AntiAliasingCommand(25, 7, AntiAliasingCommandType.TYPE1);
                break;
            case AVERAGE:
                command = new AverageCommand(3);
                break;
            case CLAHE:
                // The first and third parameters are float literals, so they need the f suffix to
                // match a float signature.
                command = new CLAHECommand(0.650f, 6, 0.08f, 128, CLAHECommandFlags.APPLY_NORMAL_DISTRIBUTION.getValue());
                break;
            case BINARY_FILTER:
                command = new BinaryFilterCommand(BinaryFilterCommandPredefined.DILATION_VERTICAL);
                break;
            case COLOR_HALFTONE:
                // All five arguments are fixed literals. Nothing in this case depends on the
                // image.
                command = new ColorHalftoneCommand(15, 10800, 16200, 4500, 9000);
                break;
            case EDGE_DETECT_EFFECT:
                command = new EdgeDetectEffectCommand(50, 0, EdgeDetectEffectCommandType.SMOOTH);
                break;
            case EDGE_DETECTOR:
                command = new EdgeDetectorCommand(60, EdgeDetectorCommandType.SOBEL_BOTH);
                break;
            case EMBOSS:
                command = new EmbossCommand(EmbossCommandDirection.NORTH, 500);
                break;
            case GAUSSIAN:
                command = new GaussianCommand(20);
                break;
            case HIGH_PASS:
                command = new HighPassCommand(6, 100);
                break;
            case OFFSET:
                // Shifts by half the image size with wrap-around. For an 800 by 600 image that is
                // 400 horizontally and 300 vertically.
                command = new OffsetCommand(image.getWidth() / 2, image.getHeight() / 2, new RasterColor(0, 0, 0), OffsetCommandType.WRAP_AROUND);
                break;
            case SHARPEN:
                command = new SharpenCommand(250);
                break;
            case SMOOTH_EDGES:
                command = new SmoothEdgesCommand(75, 0);
                break;
            case SPATIAL_FILTER:
                command = new SpatialFilterCommand(SpatialFilterCommandPredefined.PREWITT_HORIZONTAL);
                break;
            case BLANK_PAGE_DETECTOR:
                // The two flag values are combined with bitwise OR into one integer mask. The four
                // trailing arguments are all zero.
                command = new BlankPageDetectorCommand(
                        BlankPageDetectorCommandFlags.USE_ADVANCED.getValue() | BlankPageDetectorCommandFlags.USE_PIXELS.getValue(), 0, 0, 0, 0);
                break;
            case AUTO_CROP:
                command = new AutoCropCommand(0);
                break;
            case DESKEW:
                // Built with the no-argument constructor and then configured through setFlags. It
                // is assigned to command only after the flags are set, so the returned object
                // already carries both flags.
                DeskewCommand deskewCommand = new DeskewCommand();
                // DESKEW_IMAGE and DO_NOT_FILL_EXPOSED_AREA are OR-ed into a single mask. Dropping
                // either one clears that behaviour, because setFlags receives the whole mask.
                deskewCommand.setFlags(DeskewCommandFlags.DESKEW_IMAGE.getValue()
                        | DeskewCommandFlags.DO_NOT_FILL_EXPOSED_AREA.getValue());
                command = deskewCommand;
                break;
            case DESPECKLE:
                command = new DespeckleCommand();
                break;
            case DOT_REMOVE:
                // USE_DPI is passed as its integer value, followed by four fixed numbers.
                command = new DotRemoveCommand(DotRemoveCommandFlags.USE_DPI.getValue(), 1, 1, 10, 10);
                break;
            case MAXIMUM:
                command = new MaximumCommand(3);
                break;
            case MINIMUM:
                command = new MinimumCommand(3);
                break;
            case MEDIAN:
                command = new MedianCommand(9);
                break;
            case SUBTRACT_BACKGROUND:
                // Mixes an enum type argument with an integer flag value, BACKGROUND_IS_DARKER.
                command = new SubtractBackgroundCommand(50, SubtractBackgroundCommandType.DEPEND_ON_ROLLING_BALL_SIZE, 100, SubtractBackgroundCommandFlags.BACKGROUND_IS_DARKER.getValue());
                break;
            case KMEANS:
                // The flag is passed as an enum constant, not as getValue(), and the last argument
                // is null.
                command = new KMeansCommand(5, KMeansCommandFlags.KMEANS_RANDOM, null);
                break;
            case OTSU:
                command = new OtsuThresholdCommand(2);
                break;
            case LAMBDA_CONNECTEDNESS:
                command = new LambdaConnectednessCommand(950);
                break;
            case TAD_FILTER:
                command = new TADAnisotropicDiffusionCommand(10, 14, 30, TADAnisotropicDiffusionFlags.EXPONENTIAL_FLUX);
                break;
            case SRAD_FILTER:
                // The rectangle starts at 0, 0 and uses the full width and height as its other two
                // values, so it spans the whole image as it is sized at call time.
                command = new SRADAnisotropicDiffusionCommand(10, 50, new LeadRect(0, 0, image.getWidth(), image.getHeight()));
                break;
            case PERSPECTIVE_DESKEW:
                // Uses the no-argument constructor, so the command keeps its own default settings.
                command = new PerspectiveDeskewCommand();
                break;
        }
        // Returns a new object on every call, so two calls with the same ID never share a command
        // instance.
        return command;
    }
}
