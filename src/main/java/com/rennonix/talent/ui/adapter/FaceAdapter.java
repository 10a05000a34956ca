/*
 * A plain RecyclerView adapter that shows an int array of drawable resource ids as image tiles.
 * addData swaps in a new array and redraws. A click on a tile reports its position to the listener
 * registered with setOnRecyclerItemClickListener.
 */
package com.rennonix.talent.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennonix.talent.R;

public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.FaceViewHolder> {

    /**
     * Null until addData is called. While it is null or empty, getItemCount returns 0, so no rows
     * bind.
     */
    private int[] faces;

    /**
     * Stores the array reference itself and then redraws every row, so later changes to the
     * caller's array show on the next bind.
     */
    public void addData(int[] faces) {
        this.faces = faces;
        notifyDataSetChanged();
    }

    public boolean isLength() {
        return faces != null && faces.length > 0;
    }

    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.face_recyclerview,null);
        return new FaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FaceViewHolder holder, final int position) {
        // Repeats the null-and-length check from isLength, so a bind never reaches into a missing
        // array.
        if(faces!=null&&faces.length>0) {
            holder.faceImage.setBackgroundResource(faces[position]);
        }
    }

    @Override
    public int getItemCount() {
        return isLength()?faces.length:0;
    }

    class FaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView faceImage;
        public FaceViewHolder(View itemView) {
            super(itemView);
            faceImage= itemView.findViewById(R.id.faceImage);
            faceImage.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.faceImage:
                    if(listener!=null){
                        // getLayoutPosition gives the row's position as currently laid out. The
                        // listener must map that index back into the array given to addData.
                        listener.OnRecyclerItemClick(getLayoutPosition());
                    }
                    break;
            }
        }
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }
    private OnRecyclerItemClickListener listener;
    public interface OnRecyclerItemClickListener {
        void OnRecyclerItemClick(int position);
    }
}
