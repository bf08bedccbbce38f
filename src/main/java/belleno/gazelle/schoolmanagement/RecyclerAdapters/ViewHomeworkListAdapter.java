/*
 * Shows homework entries, each row holding a description, an "Added On : " line and an image that
 * Picasso loads from the item's image URL. Tapping a row opens ViewHomeworkActivity and passes
 * that same URL string as an extra. As in the other list adapters, the adapter and its holders
 * share one list reference, so a tap's adapter position picks the same item that was bound at that
 * position.
 */
package belleno.gazelle.schoolmanagement.RecyclerAdapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import belleno.gazelle.schoolmanagement.Domain.HomeworkDetails;
import belleno.gazelle.schoolmanagement.R;
import belleno.gazelle.schoolmanagement.ViewHomeworkActivity;

public class ViewHomeworkListAdapter extends RecyclerView.Adapter<ViewHomeworkListAdapter.HomeworkListViewHolder> {
    private Context context;

    private ArrayList<HomeworkDetails> homeworkList;

    public ViewHomeworkListAdapter(Context context, ArrayList<HomeworkDetails> homeworkList) {
        this.context = context;
        this.homeworkList = homeworkList;
    }

    @NonNull
    @Override
    public HomeworkListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row layout is inflated with a null root, so no parent layout params are applied to
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.list_layout_homework_list,null);
        HomeworkListViewHolder homeworkListViewHolder = new HomeworkListViewHolder(view,context,this.homeworkList);
        return homeworkListViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkListViewHolder homeworkListViewHolder, int i) {
        HomeworkDetails hw = this.homeworkList.get(i);
         homeworkListViewHolder.textViewDescription.setText(hw.getDescription());
         // The date is shown after a fixed prefix, so a createdOn value X appears as "Added On :
         // X".
         homeworkListViewHolder.textViewCreatedOn.setText("Added On : " + hw.getCreatedOn());


        // Logs the URL under the tag "URL" each time a row is bound.
        Log.d("URL", " : " + hw.getImageUrl());
        // Concatenating with "" turns a null URL into the text "null" instead of passing null to
        // load. Each bind starts a load into the holder's ImageView, which is reused when rows are
        // recycled.
        Picasso.get().load(""+hw.getImageUrl()).into(homeworkListViewHolder.imageHomework);


    }

    @Override
    public int getItemCount() {
        return this.homeworkList.size();
    }



    class HomeworkListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView textViewDescription;
        TextView textViewCreatedOn;
        ImageView imageHomework;
        ArrayList<HomeworkDetails> homeworkList = new ArrayList<>();
        Context context;

        public HomeworkListViewHolder(@NonNull View itemView, Context ctx, ArrayList<HomeworkDetails> homeworkList) {
            super(itemView);
            this.homeworkList = homeworkList;
            this.context = ctx;
            itemView.setOnClickListener(this);
            // The description is shown in the row view whose id is editTextDesc.
            textViewDescription = itemView.findViewById(R.id.editTextDesc);
            textViewCreatedOn = itemView.findViewById(R.id.textViewAddedOn);
            imageHomework = itemView.findViewById(R.id.imageLogo);



        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            HomeworkDetails homeworkDetails = this.homeworkList.get(position);
            Intent intent = new Intent(this.context,ViewHomeworkActivity.class);
            // The string sent under the key "imagebase64" is the same image URL that
            // onBindViewHolder passes to Picasso.
            intent.putExtra("imagebase64",homeworkDetails.getImageUrl());
            this.context.startActivity(intent);
        }
    }
}
