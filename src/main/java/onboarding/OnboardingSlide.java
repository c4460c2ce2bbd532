/*
 * Immutable slide data: icon is a drawable resource id passed to setImageResource, and title and
 * description are shown as given.
 */
package onboarding;

/** One onboarding page: its picture, title and text. */
public final class OnboardingSlide {
    public final int icon;
    public final String title;
    public final String description;

    public OnboardingSlide(int icon, String title, String description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }
}
