/*
 * Looks up the views of one lesson card once, when the holder is created, and exposes them through
 * getters. Binding code can then fill them without searching the view tree each time.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.res.AppViewIds;

/**
 * The views of one lesson card in a list, as LessonCardBinder fills them.
 */
public class LessonViewHolder extends RecyclerView.ViewHolder {
    private final ImageView ivImage;
    private final TextView pinyin;
    private final TextView tvTitle;
    private final ImageView ivState;
    private final TextView levelBadge;
    /**
     * The lock is an animation view rather than a plain image.
     */
    private final LottieAnimationView ivLock;
    private final TextView badge;

    public LessonViewHolder(View itemView) {
        super(itemView);
        // Each id is looked up inside this card's view only. An id missing from the card's layout
        // leaves its field null, and the matching getter returns that null.
        ivImage = itemView.findViewById(AppViewIds.ivLessonImage);
        pinyin = itemView.findViewById(AppViewIds.tvLessonPinyin);
        tvTitle = itemView.findViewById(AppViewIds.tvLessonTitle);
        ivState = itemView.findViewById(AppViewIds.ivLessonState);
        levelBadge = itemView.findViewById(AppViewIds.tvLevelBadge);
        ivLock = itemView.findViewById(AppViewIds.ivLessonLock);
        badge = itemView.findViewById(AppViewIds.tvLessonBadge);
    }

    public ImageView getIvImage() {
        return ivImage;
    }

    public TextView getPinyin() {
        return pinyin;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvState() {
        return ivState;
    }

    public TextView getLevelBadge() {
        return levelBadge;
    }

    public LottieAnimationView getIvLock() {
        return ivLock;
    }

    public TextView getBadge() {
        return badge;
    }
}
