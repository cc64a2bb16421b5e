/*
 * Robolectric test that saves the true-or-false game for every sentence id, then checks that the
 * sentences menu shows a full record.
 */
package com.cyrodor.baselibrary.mvp.view.games.sentences;

import com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.binding.ProfileCardBinding;
import app.data.ChineseRepository;
import com.cyrodor.baselibrary.mvp.view.games.SentencesGameMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SentencesGameMenuRecordTest {

    @Test
    public void theMenuShowsTheRecordATrueOrFalseGameSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChineseRepository repository = ChineseRepository.getInstance();
        // Row count of the Frases table; the ids are taken as running from 1 up to that count.
        int sentences = repository.getTableCount(context, "Frases");
        for (int id = 1; id <= sentences; id++) repository.addGameItem(context, "True_Or_False", id);
        SentencesGameMenuView menu = Robolectric.buildActivity(SentencesGameMenuView.class).setup().get();
        ToneGameViewTest.settle();
        ProfileCardBinding binding = (ProfileCardBinding) ToneGameViewTest.field(menu, "binding");
        // With every sentence saved, the record bar reads 100.
        assertEquals(100, binding.progressTrueOrFalseGame.getProgress());
    }
}
