/*
 * Caches a row's header letter and title views in the row's tag.
 */
package com.rendatia.pathfinder.adapter.Experts;

import android.widget.TextView;

final class PikerCityViewHolder {

	TextView	tvLetter;
	TextView	tvTitle;
}
