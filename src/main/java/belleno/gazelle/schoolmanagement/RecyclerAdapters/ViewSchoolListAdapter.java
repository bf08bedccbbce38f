/*
 * Shows each SchoolInfo as a row holding the school name, username and password, with the password
 * masked on screen. Tapping a row opens UpdateSchoolActivity with that school's id. The adapter
 * passes its own list to each holder, and onClick finds the tapped school through
 * getAdapterPosition in that shared list.
 */
package belleno.gazelle.schoolmanagement.RecyclerAdapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import belleno.gazelle.schoolmanagement.Domain.SchoolInfo;
import belleno.gazelle.schoolmanagement.R;
import belleno.gazelle.schoolmanagement.UpdateSchoolActivity;

public class ViewSchoolListAdapter extends RecyclerView.Adapter<ViewSchoolListAdapter.SchoolListViewHolder> {
    private Context context;

    private ArrayList<SchoolInfo> schoolList;
    RelativeLayout parentLayout;

    public ViewSchoolListAdapter(Context context, ArrayList<SchoolInfo> schoolList) {
        this.context = context;
        this.schoolList = schoolList;
    }

    @NonNull
    @Override
    public SchoolListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root, the inflated row's root view gets no layout params from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.list_layout_school_list,null);
        SchoolListViewHolder schoolListViewHolder = new SchoolListViewHolder(view,context,this.schoolList);
        return schoolListViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolListViewHolder schoolListViewHolder, int i) {
        SchoolInfo schoolInfo = this.schoolList.get(i);
         schoolListViewHolder.textViewSchoolName.setText(schoolInfo.getSchool_name());
         schoolListViewHolder.textViewUsername.setText(schoolInfo.getUsername());
        // The plain password is set as the text; the transformation installed on this view when
        // the holder was built masks it for display only.
        schoolListViewHolder.textViewPassword.setText(schoolInfo.getPassword());

    }

    @Override
    public int getItemCount() {
        return this.schoolList.size();
    }



    class SchoolListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView textViewSchoolName;
        TextView textViewUsername;
        TextView textViewPassword;
        TextView textViewId;
        ArrayList<SchoolInfo> schoolList = new ArrayList<>();
        Context context;

        public SchoolListViewHolder(@NonNull View itemView, Context ctx, ArrayList<SchoolInfo> schoolList) {
            super(itemView);
            this.schoolList = schoolList;
            this.context = ctx;
            itemView.setOnClickListener(this);
            textViewSchoolName = itemView.findViewById(R.id.school_name);
            textViewUsername = itemView.findViewById(R.id.textViewUsername);
            textViewPassword = itemView.findViewById(R.id.textViewPassword);
            // The masking is set once, when the holder is created, so it stays in force every time
            // the row is recycled and bound again. The view's text still holds the plain password.
            textViewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());



        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The position is read at tap time, so the school sent is the one currently at that
            // row's position in the shared list.
            SchoolInfo schoolInfo = this.schoolList.get(position);
            Intent intent = new Intent(this.context,UpdateSchoolActivity.class);
            // The id is passed as returned by getId, with no toString call, so
            // UpdateSchoolActivity must read it with the getter that matches that type.
            intent.putExtra("id",schoolInfo.getId());
            this.context.startActivity(intent);
        }
    }
}
