/*
 * Checks game rules without driving the screens: how a drag angle in radians picks one of eight
 * directions, how a Bengali word splits into syllables, when two placed words count as equal, and
 * how the score depends on board size, word count and elapsed time.
 */
package com.norlarex.wordsearch.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * Half of one direction's 45° sector; each direction owns the angles within this distance of
     * its centre.
     */
    private static final double SECTOR = Math.PI / 8;

    @Test
    public void fromAngleMapsEachSectorToItsDirection() {
        Direction[] around = {Direction.EAST, Direction.NORTH_EAST, Direction.NORTH, Direction.NORTH_WEST,
                Direction.WEST, Direction.SOUTH_WEST, Direction.SOUTH, Direction.SOUTH_EAST};
        for (int i = 0; i < 8; i++) {
            // Centres step by π/4 counterclockwise from east, and those past π are wrapped, so i =
            // 5 gives 5π/4 − 2π = −3π/4, SOUTH_WEST; i = 4 stays at π.
            double centre = i * Math.PI / 4;
            double angle = centre > Math.PI ? centre - 2 * Math.PI : centre;
            assertEquals(around[i], Direction.fromAngle((float) angle));
            // Going 0.9 of the half-sector either way from the centre stays inside the same
            // direction.
            assertEquals(around[i], Direction.fromAngle((float) (angle + SECTOR * 0.9)));
            assertEquals(around[i], Direction.fromAngle((float) (angle - SECTOR * 0.9)));
        }
        // Both ends of the range, π and −π, mean WEST.
        assertEquals(Direction.WEST, Direction.fromAngle((float) -Math.PI));
        // A value just below π/8 is still EAST, while 0.3927, just above it, is already
        // NORTH_EAST.
        assertEquals(Direction.EAST, Direction.fromAngle(0.3926990032196045f));
        assertEquals(Direction.NORTH_EAST, Direction.fromAngle(0.3927f));
    }

    @Test
    public void syllablesKeepVowelSignsWithTheirConsonant() {
        // A vowel sign stays with the consonant before it, and a standalone vowel is a syllable of
        // its own.
        assertEquals(Arrays.asList("আ", "কা", "শ"), new SyllableSplitter("আকাশ").splitSyllables());
        assertEquals(Arrays.asList("নৌ", "কা"), new SyllableSplitter("নৌকা").splitSyllables());
        assertEquals(Arrays.asList("বি", "কে", "ল"), new SyllableSplitter("বিকেল").splitSyllables());
    }

    @Test
    public void placedWordsEqualWhenOneHoldsTheOtherOrSharePlace() {
        PlacedWord word = new PlacedWord("আকাশ", 0, 0, Direction.EAST, null);
        // Position and direction play no part in equality.
        assertEquals(word, new PlacedWord("আকাশ", 3, 1, Direction.SOUTH, null));
        // A word held inside the other still counts as equal.
        assertEquals(word, new PlacedWord("কাশ", 3, 1, Direction.SOUTH, null));
        // So does the same word written backwards.
        assertEquals(word, new PlacedWord(new StringBuilder("আকাশ").reverse().toString(), 4, 4, Direction.WEST, null));
        assertNotEquals(word, new PlacedWord("নদী", 0, 0, Direction.EAST, null));
        // A plain String is never equal to a placed word.
        assertNotEquals(word, "আকাশ");
    }

    @Test
    public void scoreGrowsWithBoardAndWordsAndFallsWithTime() {
        InjectedGameFragment game = new InjectedGameFragment();
        // Distinct one-letter words, so no word contains another and all 20 stay apart.
        for (int i = 0; i < 20; i++) {
            game.solution.add(new PlacedWord(String.valueOf((char) ('a' + i)), 0, i, Direction.EAST, null));
        }
        // The expected values fit 20 words × size² × 10000 ÷ milliseconds, cut to an integer: 20 ×
        // 100 × 10000 ÷ 60000 = 333.3 → 333; halving the side quarters it to 83, and doubling the
        // time halves it to 166.
        assertEquals(333, game.computeScore(60000, 10));
        assertEquals(83, game.computeScore(60000, 5));
        assertEquals(166, game.computeScore(120000, 10));
        // Zero elapsed time must yield Integer.MAX_VALUE rather than fail.
        assertEquals(Integer.MAX_VALUE, game.computeScore(0, 10));
    }
}
