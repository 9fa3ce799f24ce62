package com.seldenix.ssp.ad.express;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.image.ImageLoader;

// renders an ad's elements (image, icon, title, description) into a container
public class ExpressRenderer {
    public interface Listener {
        void onRenderSuccess(View view);

        void onRenderFail(int code, String msg);
    }

    public static final int TYPE_ELEMENTS = 1;
    public static final int TYPE_FEED = 2;

    public Activity activity;
    public Material material;
    public Listener listener;
    private FrameLayout container;
    private int type;
    private boolean landscape;

    public static class Builder {
        public final ExpressRenderer renderer = new ExpressRenderer();

        public Builder init(FrameLayout container, int type, boolean landscape, int templateId) {
            renderer.container = container;
            renderer.type = type;
            renderer.landscape = landscape;
            return this;
        }

        public ExpressRenderer build() {
            renderer.render();
            return renderer;
        }
    }

    private void render() {
        if (container == null || material == null || activity == null) {
            if (listener != null) {
                listener.onRenderFail(100008, "render failure: no container or material");
            }
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (type == TYPE_FEED && material.imgUrl != null && !material.imgUrl.isEmpty()) {
            layout.addView(image(material.imgUrl.get(0)));
        }
        if (material.iconUrl != null) {
            layout.addView(image(material.iconUrl));
        }
        TextView title = new TextView(activity);
        title.setText(material.title);
        layout.addView(title);
        TextView desc = new TextView(activity);
        desc.setText(material.desc);
        layout.addView(desc);
        container.removeAllViews();
        container.addView(layout);
        if (listener != null) {
            listener.onRenderSuccess(layout);
        }
    }

    private ImageView image(String url) {
        ImageView view = new ImageView(activity);
        Bitmap bitmap = ImageLoader.getInstance().get(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
        return view;
    }
}
