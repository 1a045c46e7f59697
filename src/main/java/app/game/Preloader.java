/*
 * Fills the shared image fields of GameWorld by passing each of twelve path fields to
 * GameScreen2.loadImage, one assignment per image, so code that draws can read those fields once
 * run has finished.
 */
package app.game;

/**
 * Loads, once at start-up, the images the world, the buttons and the widgets draw with.
 * The image paths are product data: declared and left unset.
 */
public final class Preloader {
    /**
     * Each path field feeds exactly one GameWorld field in run, paired by matching name, so adding
     * an image means adding a path here and an assignment there.
     */
    private static String effectPath;
    private static String slowEffectPath;
    private static String wideEffectPath;
    private static String shiftedEffectPath;
    private static String altShiftedEffectPath;
    private static String squareEffectPath;
    private static String shotPath;
    private static String sliderSheetPath;
    private static String arrowNormalPath;
    private static String arrowSelectedPath;
    private static String normalFramePath;
    private static String highlightedFramePath;

    /**
     * Loads in a fixed order with no error handling of its own, so an exception from loadImage
     * stops the remaining assignments and leaves later GameWorld fields as they were.
     */
    public static void run() {
        GameWorld.effectImage = GameScreen2.loadImage(effectPath);
        GameWorld.slowEffectImage = GameScreen2.loadImage(slowEffectPath);
        GameWorld.wideEffectImage = GameScreen2.loadImage(wideEffectPath);
        GameWorld.shiftedEffectImage = GameScreen2.loadImage(shiftedEffectPath);
        GameWorld.altShiftedEffectImage = GameScreen2.loadImage(altShiftedEffectPath);
        GameWorld.squareEffectImage = GameScreen2.loadImage(squareEffectPath);
        GameWorld.shotImage = GameScreen2.loadImage(shotPath);
        GameWorld.sliderSheet = GameScreen2.loadImage(sliderSheetPath);
        GameWorld.arrowNormal = GameScreen2.loadImage(arrowNormalPath);
        GameWorld.arrowSelected = GameScreen2.loadImage(arrowSelectedPath);
        GameWorld.normalFrame = GameScreen2.loadImage(normalFramePath);
        GameWorld.highlightedFrame = GameScreen2.loadImage(highlightedFramePath);
    }
}
