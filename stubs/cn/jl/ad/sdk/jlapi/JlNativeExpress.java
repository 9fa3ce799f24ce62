// Stand-in for the JL ad SDK: a loaded native express (feed) ad. render() hands its plain View to
// the RenderListener; the View shows when attached to a window and closes DURATION ms later.
package cn.jl.ad.sdk.jlapi;

import android.content.Context;
import android.view.View;

public class JlNativeExpress extends JlAd {
    private final Context context;
    private AdInteractionListener listener;
    private RenderListener renderListener;

    JlNativeExpress(Context context, String codeId) {
        super(codeId);
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    public interface RenderListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, int code, String msg);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void render() {
        View view = view(context, "native", () -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow();
                MAIN.postDelayed(() -> listener.onAdClose(), DURATION);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        renderListener.onRenderSuccess(view, 0, 0);
    }
}
