package belleno.gazelle.schoolmanagement;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

//shows full size the homework image whose URL the homework list hands on as imagebase64
public class ViewHomeworkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_homework);
        ImageView imageView = findViewById(R.id.imageViewHomework);
        Picasso.get().load(getIntent().getStringExtra("imagebase64")).into(imageView);
    }
}
