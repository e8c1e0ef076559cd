// Stand-in for the obfuscated blur library: the same chain as Blurry's
// with(context).radius(r).sampling(s).capture(view).into(imageView), handed on to Blurry.
package a.a.a;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import jp.wasabeef.blurry.Blurry;

public class a {
    public static b a(Context context) {
        return new b(Blurry.with(context));
    }

    public static class b {
        private final Blurry.Composer composer;

        b(Blurry.Composer composer) {
            this.composer = composer;
        }

        public b a(int radius) {
            composer.radius(radius);
            return this;
        }

        public b b(int sampling) {
            composer.sampling(sampling);
            return this;
        }

        public c a(View view) {
            return new c(composer.capture(view));
        }
    }

    public static class c {
        private final Blurry.ImageComposer imageComposer;

        c(Blurry.ImageComposer imageComposer) {
            this.imageComposer = imageComposer;
        }

        public void a(ImageView imageView) {
            imageComposer.into(imageView);
        }
    }
}
