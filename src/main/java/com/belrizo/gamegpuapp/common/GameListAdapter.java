/*
 * Shows games as cards with a name, a creation date, a "new" badge, a web button and a poster read
 * from local storage. The list arrives only through swapList, and the count is 0 while it is null.
 * Each holder stores the bound game's id, so both click listeners receive that id rather than an
 * adapter position. Binding uses the activity and the date formatter, which only the four-argument
 * constructor sets.
 */
package com.belrizo.gamegpuapp.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.models.Game;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {

    final private GameClickListener itemClickListener;
    final private GameClickListener buttonClickListener;
    private static final int VIEW_TYPE_ACTIVITY = 1;
    private Activity activity;

    private LayoutInflater layoutInflater;

    private List<Game> games = null;

    private static final int VIEW_TYPE_LOADING = 0;

    /**
     * Millisecond timestamp, computed once when the adapter is created. A game shows the badge
     * only if it is flagged new and was imported after this time.
     */
    protected long hotPeriod = new Date().getTime() - 24*60*1000;

    /**
     * Pattern dd.MM.yyyy in the default locale: two-digit day and month and a four-digit year,
     * separated by dots.
     */
    SimpleDateFormat formatter;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final ImageView newImage;
        public final ImageView posterImage;
        public final TextView dateText;
        public final ImageButton browseWeb;

        /**
         * Set by each bind before any click can read it.
         */
        private long rowID;


        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name);
            newImage = view.findViewById(R.id.new_image);
            posterImage = view.findViewById(R.id.poster);
            dateText = view.findViewById(R.id.created);
            browseWeb = view.findViewById(R.id.button_web);

            // A tap on the whole card goes to itemClickListener and a tap on the web button goes
            // to buttonClickListener; both receive rowID.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(rowID);
                }
            });

            browseWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonClickListener.onClick(rowID);
                }
            });
        }

        public void setRowID(long id){
            rowID = id;
        }
    }

    public GameListAdapter(GameClickListener itemClickListener, GameClickListener buttonClickListener) {
        this.itemClickListener = itemClickListener;
        this.buttonClickListener = buttonClickListener;
    }

    public GameListAdapter(Activity activity, List<Game> games, GameClickListener itemClickListener, GameClickListener buttonClickListener) {
        this(itemClickListener, buttonClickListener);
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        View view = inflater.inflate(R.layout.cardview_game_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The id is stored first, so clicks on a recycled holder report the current game.
        viewHolder.setRowID(games.get(i).getId());
        viewHolder.nameText.setText(games.get(i).getName());
        viewHolder.newImage.setVisibility((games.get(i).getIsNew() && games.get(i).getImported() > hotPeriod) ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE, unlike GONE, still reserves the button's space in the card.
        viewHolder.browseWeb.setVisibility((games.get(i).getUrl() == null || games.get(i).getUrl().isEmpty()) ? View. INVISIBLE: View.VISIBLE);
        viewHolder.dateText.setText(formatter.format(games.get(i).getCreated()));

        boolean isPicture = false;
        // A poster is drawn only when its name is non-null and non-empty and the file exists. Any
        // other case falls through to the logo, which also replaces a bitmap left from the
        // holder's previous game.
        if(games.get(i).getPosterName() != null && games.get(i).getPosterName().compareTo("") != 0){

            File imgFile = new  File(ImageFileHelper.getFilePath(activity, games.get(i).getPosterName()));

            if(imgFile.exists()){
                isPicture = true;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 decodes at half width and half height.
                options.inSampleSize = 2;
                // decodeFile returns null for a file it cannot decode, which leaves the poster
                // view empty instead of showing the logo.
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                viewHolder.posterImage.setImageBitmap(myBitmap);
            }
        }

        if(!isPicture){
            viewHolder.posterImage.setImageResource(R.mipmap.ic_logo);
        }
    }

    @Override
    public long getItemId(int position) {
        return getItemViewType(position) == VIEW_TYPE_ACTIVITY ? position : -1;
    }

    @Override
    public int getItemCount() {
        return games != null ? games.size() : 0;
    }

    /**
     * Replaces the list reference, null included, and rebinds every row.
     */
    public void swapList(List<Game> list) {
        games = list;
        notifyDataSetChanged();
    }

    /**
     * Receives the game id stored in the clicked holder.
     */
    public interface GameClickListener {
        void onClick(long rowId);
    }
}
