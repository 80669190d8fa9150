package app.ui.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.special.videodownloader.R;

/**
 * The photo viewer of MediaActivity: the image over a bar of delete and share options.
 * MediaActivity sets the image and the listeners after construction.
 */
public class ImageViewerView extends FrameLayout {

    public ImageView imageView;
    public ImageView deleteButton;
    public ImageView shareButton;
    public TextView deleteText;
    public TextView shareText;

    public ImageViewerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.image_viewer_view, this, true);
        imageView = findViewById(R.id.image_view);
        deleteButton = findViewById(R.id.delete_button);
        shareButton = findViewById(R.id.share_button);
        deleteText = findViewById(R.id.delete_text);
        shareText = findViewById(R.id.share_text);
    }
}
