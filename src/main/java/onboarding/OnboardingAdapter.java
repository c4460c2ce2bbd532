/*
 * Feeds a list of slides to a RecyclerView pager. Each new holder inflates one slide layout and
 * keeps its three views, and binding copies the slide at that position into them. Every inflated
 * view is also added to a static list shared by all instances, so the list outlives any adapter
 * and grows with each holder created.
 */
package onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.free.app.R;

import java.util.ArrayList;
import java.util.List;

/** The onboarding pager's pages, one slide each. */
public final class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.SlideHolder> {
    /** The page views built so far. */
    public static final ArrayList<View> pageViews = new ArrayList<>();

    public final List<OnboardingSlide> slides;
    public final int screenType;

    public OnboardingAdapter(List<OnboardingSlide> slides, int screenType) {
        this.slides = slides;
        this.screenType = screenType;
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onboarding_slide, parent, false);
        // The list is never cleared in this class, so a second adapter adds its views to the same
        // list.
        pageViews.add(view);
        return new SlideHolder(view);
    }

    @Override
    public void onBindViewHolder(SlideHolder holder, int position) {
        OnboardingSlide slide = slides.get(position);
        holder.icon.setImageResource(slide.icon);
        holder.title.setText(slide.title);
        holder.description.setText(slide.description);
    }

    @Override
    public int getItemCount() {
        // The page count is the size of the slide list; the list is held, not copied, so changes
        // to it show once the adapter is notified.
        return slides.size();
    }

    public static final class SlideHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView description;

        SlideHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.slide_icon);
            title = view.findViewById(R.id.slide_title);
            description = view.findViewById(R.id.slide_description);
        }
    }
}
