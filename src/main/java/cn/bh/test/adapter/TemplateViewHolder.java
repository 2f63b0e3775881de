/*
 * Caches the child views of one cure_item row so TemplateAdapter.getView can rebind a recycled row
 * without calling findViewById again; one instance is stored as each row's tag.
 */
package cn.bh.test.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TemplateViewHolder {
	final TemplateAdapter adapter;
	ImageView deleteIV;
	TextView tvLetter, tvLetterLine;
	LinearLayout item_info;
	ImageView imageView;
	TextView cureName;
	TextView cureExpert;
	TextView cureExpertTitle;
	TextView cureExpertDepart;
	TextView cureUseAccount;
	TextView cureGoodAmount;
	TextView curePoorAmount;
	TextView cureFavoriteAmount;
	LinearLayout cureGoodAmountButton;
	LinearLayout curePoorAmountButton;
	LinearLayout cureFavoriteAmountButton;
	TemplateViewHolder(TemplateAdapter adapter) {
		this.adapter = adapter;
	}
}
