/*
 * Shows each ClassDetails as a row holding only its class name, and opens DeleteClassActivity with
 * that class's id and name when a row is tapped. The adapter hands its own list reference to every
 * view holder, so binding and click handling index the same items by the same positions. The
 * holder reads the position when the click happens, so whatever the list holds at that moment
 * decides which class is sent.
 */
package belleno.gazelle.schoolmanagement.RecyclerAdapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import belleno.gazelle.schoolmanagement.DeleteClassActivity;
import belleno.gazelle.schoolmanagement.Domain.ClassDetails;
import belleno.gazelle.schoolmanagement.R;

public class ViewClassListAdapter extends RecyclerView.Adapter<ViewClassListAdapter.ClassListViewHolder> {
    private Context context;

    private ArrayList<ClassDetails> classList;

    public ViewClassListAdapter(Context context, ArrayList<ClassDetails> classList) {
        this.context = context;
        this.classList = classList;
    }

    @NonNull
    @Override
    public ClassListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A null root means the row layout is inflated without a parent, so the parent's layout
        // params are not applied to the row's root view.
        View view = LayoutInflater.from(context).inflate(R.layout.list_layout_class_list,null);
        // The holder gets the adapter's list object itself, so onClick looks items up in the same
        // list that onBindViewHolder reads.
        ClassListViewHolder classListViewHolder = new ClassListViewHolder(view,context,classList);
        return classListViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassListViewHolder classListViewHolder, int i) {
        // Only the class name is shown; the id stays in the list item and is read back in onClick.
        ClassDetails classDetails = classList.get(i);
        classListViewHolder.textViewClassName.setText(classDetails.getClass_name());
    }

    @Override
    public int getItemCount() {
        return classList.size();
    }



    class ClassListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView textViewClassName;
        /**
         * This empty list is replaced in the constructor by the list passed in.
         */
        ArrayList<ClassDetails> classList = new ArrayList<>();
        Context context;

        public ClassListViewHolder(@NonNull View itemView, Context ctx, ArrayList<ClassDetails> classList) {
            super(itemView);
            this.classList = classList;
            this.context = ctx;
            // The whole row is the tap target, and the holder acts as its own listener.
            itemView.setOnClickListener(this);
            textViewClassName = itemView.findViewById(R.id.textViewClassNameLV);


        }

        @Override
        public void onClick(View v) {
            // The position is looked up at tap time rather than stored at bind time, so it
            // reflects where the row sits now.
            int position = getAdapterPosition();
            ClassDetails classDetails = this.classList.get(position);
            Intent intent = new Intent(this.context,DeleteClassActivity.class);
            // Both values are sent as strings under the keys "id" and "class_name", which
            // DeleteClassActivity reads.
            intent.putExtra("id",classDetails.getId().toString());
            intent.putExtra("class_name",classDetails.getClass_name().toString());
            this.context.startActivity(intent);

        }
    }
}
