package axon.apps.memory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads one drawable resource off the main thread and shows it in the view if that view is still
 * alive. Set context and ImageResourceId before execute, since the background step reads them.
 */
class asyncImageLoader extends AsyncTask<String, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewReference;
    public Integer ImageResourceId;
    public Context context;

    public asyncImageLoader(ImageView imageView) {
        // Use a WeakReference to ensure the ImageView can be garbage collected
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    // Resmi Arka plana atıyoruz
    @Override
    protected Bitmap doInBackground(String... params) {
        return loadImageResource();
    }

    // Once is complete, see if ImageView is still around and set bitmap.
    //Resmi yüklemiş, eğer yükleme tamamlandıysa ekrana bas!..
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A task cancelled before it finished never sets its bitmap.
        if (isCancelled()) {
            bitmap = null;
        }

        if (bitmap != null) {
            final ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    // Resmi uygulama kaynaklarından yükledik.
    private Bitmap loadImageResource(){
        // decodeResource gives null when the resource cannot be decoded, and onPostExecute then
        // leaves the view as it was.
        return BitmapFactory.decodeResource(context.getResources(),ImageResourceId);
    }

}
