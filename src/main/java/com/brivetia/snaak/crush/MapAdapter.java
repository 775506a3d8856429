/*
 * Adapter for the level map: each row stands for one level number taken from positionsList, and
 * currentPosition is the highest level the player may open. Binding paints the row's six columns
 * as passed, current or locked, and shows only one column's point, placed so that consecutive
 * levels zigzag across the rows. A click on a point either warns that the level is locked or
 * starts one of several game activities chosen from the level number. When sound is enabled, a
 * click sound plays first.
 */
package com.brivetia.snaak.crush;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.brivetia.snaak.crush.CheckImageGame.CheckImageGameActivity;
import com.brivetia.snaak.crush.HexaGame.MainActivity;
import com.brivetia.snaak.crush.ImageWords.MainImageWord;
import com.brivetia.snaak.crush.WordSearchGame.WordSearchGameActivity;
import com.brivetia.snaak.crush.utils.Constants;
import com.brivetia.snaak.crush.utils.Utils;

import java.util.List;
import java.util.Random;

public class MapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "AllFriendsAdapter";
    private Context          context;
    private int min, max;
    /**
     * Scratch state for onBindViewHolder: both fields are recomputed from the level on every bind,
     * so values left by an earlier row do not carry over.
     */
    int viewPosition = 3;
    private boolean postive_sign;
    List<Integer>  positionsList;
    Random         rand;
    int            currentPosition;
    private MediaPlayer mMediaPlayer;

    public MapAdapter(Context context, List<Integer> positionsList, int currentPostion) {
        this.context = context;
        this.positionsList = positionsList;
        this.currentPosition = currentPostion;
        rand = new Random();
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * Changes which level counts as current; rows already on screen keep their look until they are
     * bound again.
     */
    public void setCurrentPosition(int currentPostion) {
        this.currentPosition = currentPostion;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.map_item, parent, false);
        final CardViewHolder cardHolder = new CardViewHolder(view);
        // Listeners are attached once per holder, and each reads the level at click time through
        // getAdapterPosition, so a recycled holder opens the level it now shows.
        for (final FrameLayout point : cardHolder.pointFrames) {
            point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level =positionsList.get(cardHolder.getAdapterPosition());
                    pressSound();
                    // Levels above currentPosition are locked; the current level and every lower
                    // one can be played.
                    if (level > currentPosition) {
                        showWarningDialog();
                    } else {
                        Intent intent = new Intent(context, WordSearchGameActivity.class);
                        // Each game type covers three consecutive levels
                        int gameType=(((level-1)/3)+1)%Constants.GAMES_COUNT;
                        // Before the modulo, levels 1 to 3 give 1, levels 4 to 6 give 2 and levels
                        // 7 to 9 give 3; any result outside 0 to 4 keeps the
                        // WordSearchGameActivity intent created above.
                        if(gameType==0)
                            intent = new Intent(context, MainActivity.class);
                        else if(gameType==1)
                            intent = new Intent(context, CheckImageGameActivity.class);
                            else if(gameType==2)
                            intent = new Intent(context, com.brivetia.snaak.crush.FourButtom.MainActivity.class);
                         else if (gameType==3)
                    intent = new Intent(context, WordSearchGameActivity.class);
                         else if (gameType==4)
                    intent = new Intent(context, MainImageWord.class);
                        // The chosen activity receives the level number, not the adapter position.
                        intent.putExtra(Constants.POSITION_EXTRA, level);
                        context.startActivity(intent);
                    }

                }
            });
        }
        return cardHolder;
    }

    /**
     * Builds a fresh dialog on every call; the transparent window background lets the custom
     * layout's own shape show, and its agree_btn plays the click and dismisses the dialog.
     */
    private void showWarningDialog() {
        final Dialog alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_warning_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button close_btn = (Button) alertDialog.findViewById(R.id.agree_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        return positionsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch sets both the marker visibility and the column image, because a recycled
        // holder may still show another state.
        int level=positionsList.get(position);
        CardViewHolder viewHolder = (CardViewHolder) holder;
        if (level == currentPosition) {
            for (ImageView img : viewHolder.currentLevelImages) {
                img.setVisibility(View.VISIBLE);
            }
            for (ImageView img : viewHolder.levelImages) {
                img.setImageResource(R.drawable.current_level);
            }
        } else if (level > currentPosition) {
            for (ImageView img : viewHolder.currentLevelImages) {
                img.setVisibility(View.INVISIBLE);
            }
            for (ImageView img : viewHolder.levelImages) {
                img.setImageResource(R.drawable.normal_level);
            }
        } else if (level < currentPosition) {
            for (ImageView img : viewHolder.currentLevelImages) {
                img.setVisibility(View.INVISIBLE);
            }
            for (ImageView img : viewHolder.levelImages) {
                img.setImageResource(R.drawable.passed_level);
            }
        }
        for (TextView point : viewHolder.pointsTxt) {
            point.setText(level + "");
        }
        // Level 1 shows column 3. Any other row starts from the column and direction of the level
        // below it, so the visible column depends on the level alone, not on the bind order.
        if (level == 1) {
            for (FrameLayout pointFrame : viewHolder.pointFrames) {
                pointFrame.setVisibility(View.INVISIBLE);
            }
            viewPosition = 3;
            viewHolder.pointFrames.get(viewPosition).setVisibility(View.VISIBLE);
            postive_sign = true;
        } else {
            // For level 2, below is 3, so viewPosition starts at 3 moving right and ends at 4.
            // Level 4 gives below 5, the right edge, so it turns and ends at 4. Level 9 gives
            // below 0, the left edge, so it turns and ends at 1. Levels 2 to 11 land on columns 4,
            // 5, 4, 3, 2, 1, 0, 1, 2, 3, and the pattern repeats every ten levels.
            int below = (level + 1) % 10;
            viewPosition = below <= 5 ? below : 10 - below;
            postive_sign = below < 5;
            // Zigzag the visible point between columns 0 and 5
            if (viewPosition == 5)
                postive_sign = false;
            if (viewPosition == 0)
                postive_sign = true;
            if (viewPosition < 5 && postive_sign)
                viewPosition++;
            else if (!postive_sign)
                viewPosition--;
            // For positive levels the index stays within 0 to 5, matching the six frames.
            for (FrameLayout pointFrame : viewHolder.pointFrames) {
                pointFrame.setVisibility(View.INVISIBLE);
            }
            viewHolder.pointFrames.get(viewPosition).setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the SOUND setting, which defaults to on, is enabled, creates a new player on each
     * press that plays and releases itself on completion.
     */
    private void pressSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            // Each press replaces the field with a new player; the player released on completion
            // is the one passed to the listener.
            mMediaPlayer = MediaPlayer.create(context,R.raw.click);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * There is a single view type, which lets onBindViewHolder cast every holder to
     * CardViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        @BindViews({R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5, R.id.point6})
        List<FrameLayout> pointFrames;
        @BindViews({R.id.level_img1, R.id.level_img2, R.id.level_img3, R.id.level_img4, R.id.level_img5, R.id.level_img6})
        List<ImageView>   levelImages;
        @BindViews({R.id.current_level_img1, R.id.current_level_img2, R.id.current_level_img3, R.id.current_level_img4, R.id.current_level_img5, R.id.current_level_img6})
        List<ImageView>   currentLevelImages;
        @BindViews({R.id.level_txt1, R.id.level_txt2, R.id.level_txt3, R.id.level_txt4, R.id.level_txt5, R.id.level_txt6})
        List<TextView> pointsTxt;

        public CardViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four lists through the generated binder, six views each,
            // so the lists are ready before onCreateViewHolder attaches its listeners.
            ButterKnife.bind(this, itemView);
        }
    }
}
