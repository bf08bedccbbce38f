/*
 * Shows each SectionDetails as a row holding the class name, section name, and teacher and student
 * usernames and passwords, with both passwords masked on screen. Tapping a row opens
 * DeleteSectionActivity and passes all seven of that section's values as string extras. The
 * adapter passes its list reference to every holder, so the holder's tap-time position indexes the
 * same items that onBindViewHolder binds. Masking is set once per holder in its constructor, so
 * every later bind shows masked text.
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
import android.widget.TextView;

import java.util.ArrayList;

import belleno.gazelle.schoolmanagement.DeleteSectionActivity;
import belleno.gazelle.schoolmanagement.Domain.SectionDetails;
import belleno.gazelle.schoolmanagement.R;

public class ViewSectionListAdapter extends RecyclerView.Adapter<ViewSectionListAdapter.SectionListViewHolder> {
    private Context context;

    private ArrayList<SectionDetails> sectionList;

    public ViewSectionListAdapter(Context context, ArrayList<SectionDetails> sectionList) {
        this.context = context;
        this.sectionList = sectionList;
    }

    @NonNull
    @Override
    public SectionListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row layout is inflated with no parent, so its root view gets no layout params from
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.list_layout_section_list,null);
        SectionListViewHolder sectionListViewHolder = new SectionListViewHolder(view,context,sectionList);
        return sectionListViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SectionListViewHolder sectionListViewHolder, int i) {
        // Binds six fields; the section id is not shown and is only read when the row is tapped.
        SectionDetails section = sectionList.get(i);
         sectionListViewHolder.textViewClassName.setText(section.getClass_name());
        sectionListViewHolder.textViewSecName.setText(section.getSec_name());
        sectionListViewHolder.textViewTeachUsername.setText(section.getTeach_username());
        // The passwords are set as plain text, and the transformation methods installed in the
        // holder hide them when they are drawn.
        sectionListViewHolder.textViewTeachPassword.setText(section.getTeach_password());
        sectionListViewHolder.textViewStudentUsername.setText(section.getStud_username());
        sectionListViewHolder.textViewStudentPassword.setText(section.getStud_password());
    }

    @Override
    public int getItemCount() {
        return sectionList.size();
    }



    /**
     * The holder keeps the context so that onClick can start an activity, and keeps the shared
     * list so it can find the tapped section.
     */
    class SectionListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView textViewClassName;
        TextView textViewSecName;
        TextView textViewTeachUsername;
        TextView textViewTeachPassword;
        TextView textViewStudentUsername;
        TextView textViewStudentPassword;
        ArrayList<SectionDetails> sectionList = new ArrayList<>();
        Context context;

        public SectionListViewHolder(@NonNull View itemView, Context ctx, ArrayList<SectionDetails> sectionList) {
            super(itemView);
            this.sectionList = sectionList;
            this.context = ctx;
            itemView.setOnClickListener(this);
            textViewClassName = itemView.findViewById(R.id.textViewClassName);
            textViewSecName = itemView.findViewById(R.id.textViewSec_name);
            textViewTeachUsername = itemView.findViewById(R.id.textViewTeachUsername);
            textViewTeachPassword = itemView.findViewById(R.id.textViewTeachPasswd);
            // Masking the teacher password here, once per holder, covers every later bind of this
            // recycled row.
            textViewTeachPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            textViewStudentUsername = itemView.findViewById(R.id.textViewStudentUsername);
            textViewStudentPassword = itemView.findViewById(R.id.textViewStudentPasswd);
            // The student password gets the same display-only masking as the teacher password.
            textViewStudentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());





        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, so the extras come from the item that
            // sits at that position now.
            int position = getAdapterPosition();
            SectionDetails sectionDetails = this.sectionList.get(position);
            Intent intent = new Intent(this.context,DeleteSectionActivity.class);
            // toString is called on each of the seven values, so every getter must return a
            // non-null value here or the tap throws.
            intent.putExtra("sec_id",sectionDetails.getId().toString());
            intent.putExtra("class_name",sectionDetails.getClass_name().toString());
            intent.putExtra("section_name",sectionDetails.getSec_name().toString());
            // The key names, including the spellings "teah_username" and "teah_password", must
            // match exactly what DeleteSectionActivity reads.
            intent.putExtra("teah_username",sectionDetails.getTeach_username().toString());
            intent.putExtra("teah_password",sectionDetails.getTeach_password().toString());
            intent.putExtra("stu_username",sectionDetails.getStud_username().toString());
            intent.putExtra("stu_password",sectionDetails.getStud_password().toString());

            this.context.startActivity(intent);
        }
    }
}
