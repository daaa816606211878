package com.bralerix.cropimage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.Region.Op;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.inputmethod.latin.utils.StatusBarUtil;
import com.synovik.ikeyboard.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The activity can crop specific region of interest from an image.
 */
public class CropImageActivity extends Activity {
  private static final int FREE_SPACE_ERROR = -2;
  private static final int NO_STORAGE_ERROR = -1;

  private static final String PREPARE_CARD = "Preparing card";
  private static final String NOT_ENOUGH_SPACE = "Not enough space";
  private static final String NO_STORAGE_CARD = "No storage card";

  private static final String IMAGE_PATH = "image-path";
  private static final String SAVE_PATH_TOP = "save-path_top";
  private static final String SAVE_PATH_DOWN = "save-path_down";
  private static final String SAVE_PATH = "save-path";

  public static int minWidth = 480;
  public static int minHeight = 270;

  private ContentResolver contentResolver;

  boolean isSaving;

  CropImageView cropImageView;

  private ProgressDialog waitingDialog;

  ProgressDialog savingDialog;

  Bitmap sourceBitmap;

  CropHighlight cropHighlight;

  private String imagePath;

  private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

  Uri topUri = null;
  Uri downUri = null;
  Uri outputUri = null;

  int aspectX;

  int aspectY;

  float splitRatio;

  int outputX;

  int outputY;

  private boolean scale;

  boolean circleCrop = false;

  final Handler handler = new Handler();

  private boolean scaleUpIfNeeded = true;

  public static int screenWidth = 480;
  public static int screenHeight = 270;

  Runnable matrixTask = new MatrixCaptureTask(this);

  /**
   * Gets the sdcard's free space
   */
  private static int getFreeSpaceMb() {
    int freeMb = FREE_SPACE_ERROR;
    try {
      String sdcard = Environment.getExternalStorageDirectory().toString();
      StatFs statFs = new StatFs(sdcard);
      float blocks = statFs.getAvailableBlocks();
      int blockSize = statFs.getBlockSize();
      float freeSpace = blocks * blockSize;
      float div = 400f * 1000f;
      freeMb = (int) (freeSpace / div);
    } catch (Exception e) {
      // the card cannot be read: there is none
      freeMb = NO_STORAGE_ERROR;
    }
    return freeMb;
  }

  @SuppressWarnings("hiding")
  final Bitmap cropBitmap(Rect rect, int outWidth, int outHeight) {
    int w = rect.width();
    int h = rect.height();
    Bitmap result = null;
    if (h <= 0 || w <= 0) {
      return result;
    }
    Config config = circleCrop ? Config.ARGB_8888 : Config.RGB_565;
    result = Bitmap.createBitmap(w, h, config);
    if (result == null) {
      return null;
    }
    Canvas canvas = new Canvas(result);
    Rect dstRect = new Rect(0, 0, w, h);
    canvas.drawBitmap(sourceBitmap, rect, dstRect, null);
    if (circleCrop) {
      Canvas c = new Canvas(result);
      Path p = new Path();
      p.addCircle(w / 2F, h / 2F, w / 2F, Path.Direction.CW);
      c.clipPath(p, Op.DIFFERENCE);
      c.drawColor(0x00000000, Mode.CLEAR);
    }

    if (outWidth != 0 && outHeight != 0) {
      if (scale) {
        Bitmap scaleResult;
        Matrix matrix = new Matrix();
        if (!this.scaleUpIfNeeded && ((result.getWidth() - outWidth < 0)
            || (result.getHeight() - outHeight < 0))) {
          scaleResult = Bitmap.createBitmap(outWidth, outHeight, Config.ARGB_8888);
          Canvas canvas1 = new Canvas(scaleResult);
          int x = (outWidth - Math.min(outWidth, result.getWidth())) / 2;
          int y = (outHeight - Math.min(outHeight, result.getHeight())) / 2;
          int leftOffset = Math.max(0, (result.getWidth() - outWidth) / 2);
          int topOffset = Math.max(0, (result.getHeight() - outHeight) / 2);
          Rect src = new Rect(leftOffset, topOffset, leftOffset + Math.min(outWidth, result.getWidth()),
              topOffset + Math.min(outHeight, result.getHeight()));
          Rect dstRect1 = new Rect(x, y, outWidth - x, outHeight - y);
          canvas1.drawBitmap(result, src, dstRect1, null);
        } else {
          int deltaX = 0, deltaY = 0;
          float bitmapAspect = result.getWidth() / (float) result.getHeight();
          float outputAspect = (float) outWidth / outHeight;
          boolean isUpdate = false;
          // Only rescale when the size differs noticeably from the target
          if (bitmapAspect > outputAspect) {
            float ratio = outHeight / (float) result.getHeight();
            if (ratio < 0.9F || ratio > 1.0F) {
              matrix.setScale(ratio, ratio);
              isUpdate = true;
            }
          } else {
            float ratio = outWidth / (float) result.getWidth();
            if (ratio < 0.9F || ratio > 1.0F) {
              matrix.setScale(ratio, ratio);
              isUpdate = true;
            }
          }
          Bitmap scaledResult = null;
          if (isUpdate) {
            scaledResult = Bitmap.createBitmap(result, 0, 0, result.getWidth(),
                result.getHeight(), matrix, true);
          } else {
            scaledResult = result;
          }
          deltaX = Math.max(0, scaledResult.getWidth() - outWidth);
          deltaY = Math.max(0, scaledResult.getHeight() - outHeight);
          scaleResult = Bitmap.createBitmap(scaledResult, deltaX / 2, deltaY / 2, outWidth, outHeight);
          if (scaledResult != result) {
            scaledResult.recycle();
          }
        }
        if (result != scaleResult) {
          result.recycle();
        }
        result = scaleResult;
      } else {
        Bitmap scaleResult = Bitmap.createBitmap(outWidth, outHeight, Config.RGB_565);
        if (scaleResult == null) {
          if (result != null && !result.isRecycled()) {
            result.recycle();
          }
          return null;
        }
        Canvas canvas1 = new Canvas(scaleResult);
        Rect src = cropHighlight.getRect();
        Rect dstRect1 = new Rect(0, 0, outWidth, outHeight);
        int dx = (src.width() - dstRect1.width()) / 2;
        int dy = (src.height() - dstRect1.height()) / 2;
        src.inset(Math.max(0, dx), Math.max(0, dy));
        dstRect1.inset(Math.max(0, -dx), Math.max(0, -dy));
        canvas1.drawBitmap(sourceBitmap, src, dstRect1, null);
        result.recycle();
        result = scaleResult;
      }
    }
    return result;
  }

  private static Uri pathToUri(String path) {
    return Uri.fromFile(new File(path));
  }

  final boolean saveBitmap(Bitmap bitmap, Uri uri) {
    boolean saveFlag = false;
    if (bitmap == null) {
      return false;
    }
    if (uri == null) {
      return saveFlag;
    }
    File file = new File(uri.getPath());
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (uri != null) {
      OutputStream outputStream = null;
      try {
        outputStream = contentResolver.openOutputStream(uri);
        if (outputStream != null) {
          bitmap.compress(compressFormat, 100, outputStream);
        }
        saveFlag = true;
      } catch (IOException ex) {
        saveFlag = false;
      } finally {
        CloseUtils.close(outputStream);
      }
    }
    return saveFlag;
  }

  private Bitmap loadBitmap(String filePath) {
    Bitmap bitmap = null;
    Uri uri = pathToUri(filePath);
    try {
      bitmap = ImageDecoder.decodeStream(this, contentResolver.openInputStream(uri));
    } catch (FileNotFoundException e) {
      Log.e("CropImage", "file " + filePath + " not found");
    }
    return bitmap;
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    Resources resources = getResources();
    // The crop frame has the shape of the whole input view: the keyboard and the strip above it.
    screenHeight = StatusBarUtil.getKeyboardHeight(this)
        + resources.getDimensionPixelSize(R.dimen.suggestions_strip_height);
    WindowManager wm = getWindowManager();
    screenWidth = wm.getDefaultDisplay().getWidth();
    minWidth = screenWidth;
    minHeight = screenHeight;
    contentResolver = getContentResolver();
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_cropimage);
    cropImageView = (CropImageView) findViewById(R.id.image);
    String errorMsg = null;
    int freeSpace = getFreeSpaceMb();
    if (freeSpace == NO_STORAGE_ERROR) {
      String state = Environment.getExternalStorageState();
      if (Environment.MEDIA_CHECKING.equals(state)) {
        errorMsg = PREPARE_CARD;
      } else {
        errorMsg = NO_STORAGE_CARD;
      }
    } else if (freeSpace <= 0) {
      errorMsg = NOT_ENOUGH_SPACE;
    }
    if (errorMsg != null) {
      Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();

    boolean ischecksize = false;
    if (extras != null) {
      if (extras.getString("circleCrop") != null) {
        circleCrop = true;
        aspectX = 1;
        aspectY = 1;
      }
      imagePath = extras.getString(IMAGE_PATH);
      topUri = pathToUri(extras.getString(SAVE_PATH_TOP));
      downUri = pathToUri(extras.getString(SAVE_PATH_DOWN));
      outputUri = pathToUri(extras.getString(SAVE_PATH));
      sourceBitmap = loadBitmap(imagePath);
      resources = getResources();
      aspectY = screenHeight;
      splitRatio = resources.getDimensionPixelSize(R.dimen.suggestions_strip_height) / (float) screenHeight;
      DisplayMetrics dm = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(dm);
      aspectX = (dm.widthPixels > dm.heightPixels) ? dm.heightPixels : dm.widthPixels;
      outputX = aspectX;
      outputY = aspectY;

      scale = extras.getBoolean("scale", true);
      scaleUpIfNeeded = extras.getBoolean("scaleUpIfNeeded", true);
      ischecksize = extras.getBoolean("ischecksize", false);
    }

    if (sourceBitmap == null) {
      finish();
    } else {
      if (sourceBitmap.getWidth() < screenWidth || sourceBitmap.getHeight() < screenHeight) {
        if (ischecksize) {
          if (sourceBitmap.getWidth() >= screenHeight && sourceBitmap.getHeight() >= screenWidth) {
            sourceBitmap = ImageDecoder.rotateBitmap(this, sourceBitmap);
            Toast.makeText(CropImageActivity.this,
                    "Sorry,the image size should be larger than " + screenWidth + "*"
                            + screenHeight + ".\n" + "So we rotate it.",
                    Toast.LENGTH_LONG)
                    .show();
          } else {
            Toast.makeText(CropImageActivity.this,
                    "Sorry,the image size should be larger than " + screenWidth + "*"
                            + screenHeight + ".",
                    Toast.LENGTH_LONG)
                    .show();
            finish();
            return;
          }
        }
      }
      if (sourceBitmap.getWidth() < minWidth || sourceBitmap.getHeight() < minWidth) {
        minWidth = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        minHeight = minWidth * screenHeight / screenWidth;
      }

      findViewById(R.id.discard).setOnClickListener(new CancelClickListener(this));
      findViewById(R.id.rotate).setOnClickListener(new RotateClickListener(this));
      findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));

      if (!isFinishing()) {
        cropImageView.setBitmapResetBase(sourceBitmap, true);
        waitingDialog = CloseUtils.showProgress(CropImageActivity.this, "Waiting",
                new ViewReadyWaiter(this), handler);
      }
    }
  }

  @Override
  protected void onDestroy() {
    if (cropImageView != null) {
      Drawable drawable = cropImageView.getBackground();
      if (drawable != null) {
        drawable.setCallback(null);
        cropImageView.setImageBitmap(null);
        cropImageView = null;
      }
    }
    if (sourceBitmap != null) {
      if (!sourceBitmap.isRecycled()) {
        sourceBitmap.recycle();
      }
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      setResult(RESULT_CANCELED);
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (waitingDialog != null) {
      waitingDialog.dismiss();
      waitingDialog = null;
    }
    if (savingDialog != null) {
      savingDialog.dismiss();
      savingDialog = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
