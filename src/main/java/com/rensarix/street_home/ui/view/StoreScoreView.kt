/*
 * Shows a store score as a one-decimal number next to a row of five star images. `setScore` parses
 * the same string twice: once for the formatted text and once as a float that picks the stars. It
 * then sets every star image on each call, so no state from an earlier score survives. The stars
 * change in steps of 0.5. Each whole point fills one star, and a remainder of at least 0.5 adds
 * one half star, with the rest left empty.
 */
package com.rensarix.street_home.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quaravel.libs.common.helper.NumberParser
import com.rensarix.street_home.R

import java.text.DecimalFormat

class StoreScoreView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    private var star1: ImageView
    private var star2: ImageView
    private var star3: ImageView
    private var star4: ImageView
    private var star5: ImageView
    private var scoreText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_home_store_score, this)
        star1 = findViewById(R.id.image1)
        star2 = findViewById(R.id.image2)
        star3 = findViewById(R.id.image3)
        star4 = findViewById(R.id.image4)
        star5 = findViewById(R.id.image5)
        scoreText = findViewById(R.id.textview)
    }

    fun setScore(s: String?) {
        val df = DecimalFormat("0.0")
        // "0.0" always shows exactly one decimal, e.g. "3" displays as "3.0".
        scoreText.text = df.format(NumberParser.parseNumber(s))
        val score = NumberParser.parseFloat(s)
        // Any score of 5 or above, including scores over 5, fills all five stars.
        if (score >= 5) {
            star1.setImageResource(R.drawable.ic_home_store_score_full)
            star2.setImageResource(R.drawable.ic_home_store_score_full)
            star3.setImageResource(R.drawable.ic_home_store_score_full)
            star4.setImageResource(R.drawable.ic_home_store_score_full)
            star5.setImageResource(R.drawable.ic_home_store_score_full)
        } else {
            // Scores from 4.5 up to below 5, e.g. 4.7, give four full stars and a half fifth star.
            if (score >= 4.5) {
                star1.setImageResource(R.drawable.ic_home_store_score_full)
                star2.setImageResource(R.drawable.ic_home_store_score_full)
                star3.setImageResource(R.drawable.ic_home_store_score_full)
                star4.setImageResource(R.drawable.ic_home_store_score_full)
                star5.setImageResource(R.drawable.ic_home_store_score_half)
            } else {
                // Scores from 4 up to below 4.5 give four full stars and an empty fifth star.
                if (score >= 4) {
                    star1.setImageResource(R.drawable.ic_home_store_score_full)
                    star2.setImageResource(R.drawable.ic_home_store_score_full)
                    star3.setImageResource(R.drawable.ic_home_store_score_full)
                    star4.setImageResource(R.drawable.ic_home_store_score_full)
                    star5.setImageResource(R.drawable.ic_home_store_score_empty)
                } else {
                    // Scores from 3.5 up to below 4, e.g. 3.7, give three full stars, a half
                    // fourth star and one empty star.
                    if (score >= 3.5) {
                        star1.setImageResource(R.drawable.ic_home_store_score_full)
                        star2.setImageResource(R.drawable.ic_home_store_score_full)
                        star3.setImageResource(R.drawable.ic_home_store_score_full)
                        star4.setImageResource(R.drawable.ic_home_store_score_half)
                        star5.setImageResource(R.drawable.ic_home_store_score_empty)
                    } else {
                        // Scores from 3 up to below 3.5 give three full stars and two empty stars.
                        if (score >= 3) {
                            star1.setImageResource(R.drawable.ic_home_store_score_full)
                            star2.setImageResource(R.drawable.ic_home_store_score_full)
                            star3.setImageResource(R.drawable.ic_home_store_score_full)
                            star4.setImageResource(R.drawable.ic_home_store_score_empty)
                            star5.setImageResource(R.drawable.ic_home_store_score_empty)
                        } else {
                            // Scores from 2.5 up to below 3 give two full stars, a half third star
                            // and two empty stars.
                            if (score >= 2.5) {
                                star1.setImageResource(R.drawable.ic_home_store_score_full)
                                star2.setImageResource(R.drawable.ic_home_store_score_full)
                                star3.setImageResource(R.drawable.ic_home_store_score_half)
                                star4.setImageResource(R.drawable.ic_home_store_score_empty)
                                star5.setImageResource(R.drawable.ic_home_store_score_empty)
                            } else {
                                // Scores from 2 up to below 2.5 give two full stars followed by
                                // three empty stars.
                                if (score >= 2) {
                                    star1.setImageResource(R.drawable.ic_home_store_score_full)
                                    star2.setImageResource(R.drawable.ic_home_store_score_full)
                                    star3.setImageResource(R.drawable.ic_home_store_score_empty)
                                    star4.setImageResource(R.drawable.ic_home_store_score_empty)
                                    star5.setImageResource(R.drawable.ic_home_store_score_empty)
                                } else {
                                    // Scores from 1.5 up to below 2 give one full star, a half
                                    // second star and three empty stars.
                                    if (score >= 1.5) {
                                        star1.setImageResource(R.drawable.ic_home_store_score_full)
                                        star2.setImageResource(R.drawable.ic_home_store_score_half)
                                        star3.setImageResource(R.drawable.ic_home_store_score_empty)
                                        star4.setImageResource(R.drawable.ic_home_store_score_empty)
                                        star5.setImageResource(R.drawable.ic_home_store_score_empty)
                                    } else {
                                        // Scores from 1 up to below 1.5 give a single full star
                                        // and four empty stars.
                                        if (score >= 1) {
                                            star1.setImageResource(R.drawable.ic_home_store_score_full)
                                            star2.setImageResource(R.drawable.ic_home_store_score_empty)
                                            star3.setImageResource(R.drawable.ic_home_store_score_empty)
                                            star4.setImageResource(R.drawable.ic_home_store_score_empty)
                                            star5.setImageResource(R.drawable.ic_home_store_score_empty)
                                        } else {
                                            // Scores from 0.5 up to below 1 show only a half first
                                            // star.
                                            if (score >= 0.5) {
                                                star1.setImageResource(R.drawable.ic_home_store_score_half)
                                                star2.setImageResource(R.drawable.ic_home_store_score_empty)
                                                star3.setImageResource(R.drawable.ic_home_store_score_empty)
                                                star4.setImageResource(R.drawable.ic_home_store_score_empty)
                                                star5.setImageResource(R.drawable.ic_home_store_score_empty)
                                            } else {
                                                // Anything below 0.5, negative values included,
                                                // leaves all five stars empty.
                                                star1.setImageResource(R.drawable.ic_home_store_score_empty)
                                                star2.setImageResource(R.drawable.ic_home_store_score_empty)
                                                star3.setImageResource(R.drawable.ic_home_store_score_empty)
                                                star4.setImageResource(R.drawable.ic_home_store_score_empty)
                                                star5.setImageResource(R.drawable.ic_home_store_score_empty)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
