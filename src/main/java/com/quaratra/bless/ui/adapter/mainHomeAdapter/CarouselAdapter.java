/*
 * Supplies an effectively endless row of carousel images to a RecyclerView by mapping each
 * position onto one of five mipmap images in a repeating cycle. Every row inflates the same item
 * layout, and binding only swaps the image resource on its rounded image view.
 */
package com.quaratra.bless.ui.adapter.mainHomeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.bless.R;
import com.quaratra.praise.RoundedImageView.RoundedImageView;

public class CarouselAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;

    @NonNull
    @Override
    public CarouselViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_carousel, parent, false);

        return new CarouselViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Positions wrap every five, so position 7 gives 7 % 5 = 2 and shows carousel_3, while
        // remainder 4 falls through to carousel_5.
        int imageIndex = position % 5;

        int srcId;
        if (imageIndex == 0) {
            srcId = R.mipmap.carousel_1;
        } else if (imageIndex == 1) {
            srcId = R.mipmap.carousel_2;
        } else if (imageIndex == 2) {
            srcId = R.mipmap.carousel_3;
        } else if (imageIndex == 3) {
            srcId = R.mipmap.carousel_4;
        } else {
            srcId = R.mipmap.carousel_5;
        }


        ((RoundedImageView) holder.itemView.findViewById(R.id.carousel_img)).setImageResource( srcId);
    }

    @Override
    public int getItemCount() {
        // Reporting Integer.MAX_VALUE lets the list scroll as if it never ends, while the modulo
        // in onBindViewHolder keeps reusing the five images.
        return Integer.MAX_VALUE;
    }

    public CarouselAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public class CarouselViewHolder extends RecyclerView.ViewHolder {
        public CarouselViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
