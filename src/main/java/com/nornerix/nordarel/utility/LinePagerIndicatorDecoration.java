package com.nornerix.nordarel.utility;

import com.nornerix.nordarel.home.CirclePagerIndicatorDecoration;

/**
 * The page indicator under the home screen's banner carousels: the row of page marks that
 * CirclePagerIndicatorDecoration draws.
 */
public class LinePagerIndicatorDecoration extends CirclePagerIndicatorDecoration {
}
