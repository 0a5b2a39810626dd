// A small stand-in for Glide's RequestBuilder, written for this app; it is not Glide's code.
// Remote images (URL strings, Uris) are loaded by Picasso 2.5.2; local ones (drawable ids and
// Drawables) are set on the view directly, since Picasso cannot decode vector drawables.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/** One load: its model plus the options set on it, carried out by {@link #into(ImageView)}. */
public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {

    private final Context context;
    private final Object model;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    /** Shows the model in {@code view}: placeholder first, the image when loaded, error on failure. */
    public void into(ImageView view) {
        // Returns nothing and makes no main-thread check, while Glide's into() returns the view's
        // Target and throws when called off the main thread.
        if (view == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        Picasso picasso = Picasso.with(context);
        // A newer load into the same view replaces an older one that is still running.
        picasso.cancelRequest(view);

        // Local models skip the placeholder and every transformation except circleCrop, whereas
        // Glide would also apply centerCrop, fitCenter or centerInside to them.
        if (model instanceof Integer || model instanceof Drawable) {
            intoFromLocal(view);
            return;
        }
        boolean missing = model == null
                || (model instanceof String && TextUtils.isEmpty((String) model));
        if (missing) {
            showFailure(view);
            return;
        }

        RequestCreator request = model instanceof Uri
                ? picasso.load((Uri) model)
                : picasso.load((String) model);
        if (placeholderId != 0) {
            request.placeholder(placeholderId);
        }
        if (errorId != 0) {
            request.error(errorId);
        } else if (placeholderId != 0) {
            request.error(placeholderId);
        }
        if (transform != Transform.NONE && canMeasure(view)) {
            // Scale to the view's size: now if it is laid out, else (fit) once it is.
            boolean laidOut = view.getWidth() > 0 && view.getHeight() > 0;
            if (laidOut) {
                request.resize(view.getWidth(), view.getHeight());
            } else {
                request.fit();
            }
            switch (transform) {
                case FIT_CENTER:
                    request.centerInside();
                    break;
                case CENTER_INSIDE:
                    request.centerInside();
                    // Picasso allows this only with a known size; with fit() a small image is
                    // scaled up to the view, as fitCenter would.
                    if (laidOut) {
                        request.onlyScaleDown();
                    }
                    break;
                default: // CENTER_CROP, CIRCLE_CROP
                    request.centerCrop();
                    break;
            }
        }
        if (transform == Transform.CIRCLE_CROP) {
            request.transform(CircleCrop.INSTANCE);
        }
        request.into(view);
    }

    private void intoFromLocal(ImageView view) {
        Drawable drawable;
        if (model instanceof Integer) {
            int id = (Integer) model;
            try {
                drawable = id == 0 ? null : context.getDrawable(id);
            } catch (Resources.NotFoundException e) {
                drawable = null;
            }
        } else {
            drawable = (Drawable) model;
        }
        if (drawable == null) {
            showFailure(view);
            return;
        }
        if (transform == Transform.CIRCLE_CROP) {
            Bitmap bitmap = toBitmap(drawable, view);
            if (bitmap != null) {
                drawable = new BitmapDrawable(context.getResources(), CircleCrop.INSTANCE.transform(bitmap));
            }
        }
        view.setImageDrawable(drawable);
    }

    /** Glide shows the error drawable for a missing model, or the placeholder if no error is set. */
    private void showFailure(ImageView view) {
        int id = errorId != 0 ? errorId : placeholderId;
        if (id != 0) {
            view.setImageResource(id);
        } else {
            view.setImageDrawable(null);
        }
    }

    /**
     * Picasso's fit() waits until the view has a size; a view that wraps its content, or is not
     * in a layout, may never get one, so such views are loaded at the image's own size.
     */
    private static boolean canMeasure(ImageView view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return true;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null
                && params.width != ViewGroup.LayoutParams.WRAP_CONTENT
                && params.height != ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private static Bitmap toBitmap(Drawable drawable, ImageView view) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            width = view.getWidth();
            height = view.getHeight();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable copy = drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable;
        copy.setBounds(0, 0, width, height);
        copy.draw(canvas);
        return bitmap;
    }

    /** Crops the centre square of a bitmap and masks it to a circle. */
    private static final class CircleCrop implements Transformation {

        static final CircleCrop INSTANCE = new CircleCrop();

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix shift = new Matrix();
            shift.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(shift);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setShader(shader);
            float radius = size / 2f;
            new Canvas(out).drawCircle(radius, radius, radius, paint);
            // Picasso expects the source to be recycled when a new bitmap is returned.
            source.recycle();
            return out;
        }

        @Override
        public String key() {
            return "glide-standin-circle-crop";
        }
    }
}
