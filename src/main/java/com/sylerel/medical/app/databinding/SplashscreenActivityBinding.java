/*
 * Wraps the views of the splash-screen layout so callers reach them through typed fields instead
 * of repeated lookups. Callers get an instance from inflate, which builds the view tree, or from
 * bind, when a view tree already exists. bind looks up every child by ID, casts it to its declared
 * type and passes all of them to the private constructor. If any child is missing, construction
 * stops with an exception that names the first missing ID. All fields are final and set once, so a
 * binding always points at the views it was built from.
 */
package com.sylerel.medical.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerel.medical.app.R;
import com.sylerel.medical.app.ui.common.circleprogress.CircleProgress;

public final class SplashscreenActivityBinding implements ViewBinding {
    /**
     * The top-level view of the layout; it stays private and is reached only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout conatinerHoursImg;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageViewLogo24;

    @NonNull
    public final ImageView imageViewLogoBigarrow;

    @NonNull
    public final ImageView imageViewLogoHours;

    @NonNull
    public final ImageView imageViewLogoRound;

    @NonNull
    public final ImageView imageViewLogoSmallarrow;

    @NonNull
    public final AppCompatTextView message;

    /**
     * A custom view type; bind casts the found view to it, so the layout must declare this ID with
     * a CircleProgress or a subclass of it.
     */
    @NonNull
    public final CircleProgress progressContainer;

    @NonNull
    public final TextView textView3;

    private SplashscreenActivityBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout conatinerHoursImg, @NonNull ImageView imageView5, @NonNull ImageView imageViewLogo24, @NonNull ImageView imageViewLogoBigarrow, @NonNull ImageView imageViewLogoHours, @NonNull ImageView imageViewLogoRound, @NonNull ImageView imageViewLogoSmallarrow, @NonNull AppCompatTextView message, @NonNull CircleProgress progressContainer, @NonNull TextView textView3) {
        this.rootView = rootView;
        this.conatinerHoursImg = conatinerHoursImg;
        this.imageView5 = imageView5;
        this.imageViewLogo24 = imageViewLogo24;
        this.imageViewLogoBigarrow = imageViewLogoBigarrow;
        this.imageViewLogoHours = imageViewLogoHours;
        this.imageViewLogoRound = imageViewLogoRound;
        this.imageViewLogoSmallarrow = imageViewLogoSmallarrow;
        this.message = message;
        this.progressContainer = progressContainer;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SplashscreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller must add getRoot() to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashscreenActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view here, so that root is always the inflated layout
        // itself and bind searches from that layout. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.splashscreen_activity, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashscreenActivityBinding bind(@NonNull View rootView) {
        // id starts as the first ID to be checked, so if that first lookup fails, the exception
        // below already names it.
        int id = R.id.conatinerHoursImg;
        // Each lookup searches the descendants of rootView. A view with a matching ID but a
        // different class throws ClassCastException here instead of giving null.
        RelativeLayout conatinerHoursImg = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.conatinerHoursImg);
        if (conatinerHoursImg != null) {
            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView5);
            if (imageView5 != null) {
                ImageView imageViewLogo24 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewLogo24);
                if (imageViewLogo24 != null) {
                    ImageView imageViewLogoBigarrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewLogoBigarrow);
                    if (imageViewLogoBigarrow != null) {
                        ImageView imageViewLogoHours = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewLogoHours);
                        if (imageViewLogoHours != null) {
                            ImageView imageViewLogoRound = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewLogoRound);
                            if (imageViewLogoRound != null) {
                                ImageView imageViewLogoSmallarrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewLogoSmallarrow);
                                if (imageViewLogoSmallarrow != null) {
                                    AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.message);
                                    if (message != null) {
                                        CircleProgress progressContainer = (CircleProgress) ViewBindings.findChildViewById(rootView, R.id.progressContainer);
                                        if (progressContainer != null) {
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView3);
                                            if (textView3 != null) {
                                                // Reached only when all ten lookups succeed.
                                                // rootView itself is cast, so the layout's outermost
                                                // view must be a RelativeLayout.
                                                return new SplashscreenActivityBinding((RelativeLayout) rootView, conatinerHoursImg, imageView5, imageViewLogo24, imageViewLogoBigarrow, imageViewLogoHours, imageViewLogoRound, imageViewLogoSmallarrow, message, progressContainer, textView3);
                                            }
                                            // Each else branch records the ID whose lookup just
                                            // failed. Because the checks are nested in order, only
                                            // the first missing view is reported. For example, if
                                            // message and textView3 are both absent, the error
                                            // names message.
                                            id = R.id.textView3;
                                        } else {
                                            id = R.id.progressContainer;
                                        }
                                    } else {
                                        id = R.id.message;
                                    }
                                } else {
                                    id = R.id.imageViewLogoSmallarrow;
                                }
                            } else {
                                id = R.id.imageViewLogoRound;
                            }
                        } else {
                            id = R.id.imageViewLogoHours;
                        }
                    } else {
                        id = R.id.imageViewLogoBigarrow;
                    }
                } else {
                    id = R.id.imageViewLogo24;
                }
            } else {
                id = R.id.imageView5;
            }
        }
        // getResourceName gives the full "package:type/name" form, which makes the error message
        // identify the exact resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
