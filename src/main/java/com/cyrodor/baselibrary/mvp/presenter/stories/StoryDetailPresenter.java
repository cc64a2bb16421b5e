/*
 * loadStory reads the intent, then fetches one story from the repository by id or takes the first
 * story in the level's list, and stores it. It asks the view to show the story only when the story
 * has items, and currentStory returns whatever was stored. selectedStoryId is held on its own;
 * loadStory does not read it.
 */
package com.cyrodor.baselibrary.mvp.presenter.stories;

import android.content.Intent;

import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.Hsk2Application;
import java.util.ArrayList;
import com.cyrodor.baselibrary.mvp.view.stories.StoryDetailView;
import story.Story;
import unnamed.ActivityPresenter;

/**
 * Presenter of the story reader. It loads the story named by the "storyId" extra (the first
 * story of the app's level when none is given) and hands it to the view.
 */
public class StoryDetailPresenter extends ActivityPresenter {

    private final StoryDetailView view;
    private Story story;
    private String selectedStoryId;

    public StoryDetailPresenter(StoryDetailView view) {
        super(view);
        this.view = view;
        // screenName is an inherited field, and screenName() returns the value set here.
        this.screenName = "StoryDetail";
    }

    public String screenName() {
        return screenName;
    }

    public void loadStory() {
        Intent intent = view.getIntent();
        String storyId = intent != null ? intent.getStringExtra("storyId") : null;
        if (storyId != null) {
            story = ChineseRepository.getInstance().getStory(view, storyId);
        } else {
            ArrayList<Story> stories = ChineseRepository.getInstance().loadStories(view, new ArrayList<>(), Hsk2Application.appLevel);
            // An empty list leaves story null, so showStory is not called.
            story = stories.isEmpty() ? null : stories.get(0);
        }
        // A story with null or empty items is still stored and returned by currentStory, but it is
        // not shown.
        if (story != null && story.getItems() != null && !story.getItems().isEmpty()) {
            view.showStory();
        }
    }

    public Story currentStory() {
        return story;
    }

    public void selectStory(String storyId) {
        selectedStoryId = storyId;
    }

    public String getSelectedStoryId() {
        return selectedStoryId;
    }
}
