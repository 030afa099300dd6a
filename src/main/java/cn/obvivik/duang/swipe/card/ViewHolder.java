/*
 * Holds a card's view references, filled by CardController.createView and stored as the view's
 * tag; imageContainer and progress stay null on text cards.
 */
package cn.obvivik.duang.swipe.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

final class ViewHolder {

	TextView locationView;
	RelativeLayout imageContainer;
	DrawProgressView progress;
	TextView contentView;
	TextView commentCountView;
	TextView shareView;
	View rootView;
	ImageView shareImageView;
	
}
