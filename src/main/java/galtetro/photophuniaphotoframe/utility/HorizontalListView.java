package galtetro.photophuniaphotoframe.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontally scrolling strip of adapter views. The framework Gallery does the layout,
 * scrolling and item clicks.
 */
public class HorizontalListView extends Gallery {

    /**
     * Inflation from a layout calls this two-argument constructor. Without it, the XML tag fails
     * to inflate.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
