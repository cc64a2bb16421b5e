package app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyrodor.baselibrary.mvp.view.games.words.BoardGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest;
import com.cyrodor.baselibrary.mvp.view.progress.ProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void aGamesTipOpensItsTilesScreen() throws Exception {
        // With the board not played yet, its tip is the locked-game tile, which leads to the progress screen.
        ChineseRepository.Companion.getInstance().resetGameProgress(RuntimeEnvironment.getApplication());
        BoardGameView game = Robolectric.buildActivity(BoardGameView.class, new Intent(RuntimeEnvironment.getApplication(), BoardGameView.class)).setup().get();
        ToneGameViewTest.settle();
        // The first start shows the game's tutorial card: the player closes it.
        Thread.sleep(1050);
        ToneGameViewTest.click(game.findViewById(R.id.btnSiguiente));
        ToneGameViewTest.settle();
        while (shadowOf(game).getNextStartedActivity() != null) ;
        game.findViewById(R.id.snackBarContainer).performClick();
        assertEquals(ProgressView.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
