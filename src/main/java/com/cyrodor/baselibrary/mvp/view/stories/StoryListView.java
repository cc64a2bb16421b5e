/*
 * Loads the stories for Hsk2Application.appLevel, turns each one into the title of its first item,
 * and lists those titles under a header that shows the screen title. The titles list is built in
 * the same order as stories, so a row's adapter index is also its index in stories. A tap opens
 * StoryDetailView with that story's id in the storyId extra.
 */
package com.cyrodor.baselibrary.mvp.view.stories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;
import story.Story;

/**
 * The story list: the title, then the stories of the app's level by their titles. A tap opens
 * the story in the reader.
 */
public class StoryListView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.story_list_title);
        TextView title = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(getTitle());
        // loadStories gets a new, empty list along with the level, and its result is kept for the
        // click handler.
        ArrayList<Story> stories = ChineseRepository.getInstance().loadStories(this, new ArrayList<>(), Hsk2Application.appLevel);
        ArrayList<String> titles = new ArrayList<>();
        for (Story story : stories) {
            titles.add(story.getItems().get(0).getTitle());
        }
        ListView list = new ListView(this);
        // Passing false makes the header unselectable, so a tap on it delivers no item click.
        list.addHeaderView(title, null, false);
        // The adapter holds only titles, but the list's positions count the header, so a tap at
        // position 3 opens stories.get(2).
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // Position 0 is the title.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, StoryDetailView.class).putExtra("storyId", stories.get(position - 1).getId())));
        setContentView(list);
    }
}
