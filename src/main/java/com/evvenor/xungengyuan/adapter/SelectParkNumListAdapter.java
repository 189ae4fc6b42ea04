/*
 * Drives a three-level picker in one RecyclerView. The levels are top-level ObjBean items, then
 * the CameraBean children of a tapped item, then the ChildBean space codes of a tapped camera.
 * mType decides which of the three lists getItemCount and onBindViewHolder read. Each setList
 * method sets both the list and mType before redrawing, so the view switches level in one step.
 * Clicks drill down by calling setList2 or setList3 and report a type constant with a string to
 * the listener. mFromType chooses whether codes or displayed names are reported.
 */
package com.evvenor.xungengyuan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.bean.ParkNumInfo;
import com.evvenor.xungengyuan.ui.activity.yunying.SelectParkNumActivity;

import java.util.List;

public class SelectParkNumListAdapter extends RecyclerView.Adapter<SelectParkNumListAdapter.ViewHolder> {

    private List<ParkNumInfo.ObjBean> mDengGanList;
    private List<ParkNumInfo.ObjBean.CameraBean> mCameraList;
    List<ParkNumInfo.ObjBean.CameraBean.ChildBean> mParkNumList;
    /**
     * Holds TYPE_DENG_GAN, TYPE_SHE_XIANGTOU or TYPE_CHE_WEI; any other value shows no rows.
     */
    private int mType;

    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Stays -1 until setFromType is called. It is compared with FROM_DENG_GAN and FROM_CAMERA to
     * report codes instead of names.
     */
    private int mFromType = -1;

    public void setFromType(int fromType) {
        this.mFromType = fromType;
    }

    /**
     * Lists for the other levels are left in place, so the host can step back up by calling the
     * matching setter again.
     */
    public void setList1(List<ParkNumInfo.ObjBean> list, int type) {
        this.mType = type;
        this.mDengGanList = list;
        notifyDataSetChanged();
    }

    public void setList2(List<ParkNumInfo.ObjBean.CameraBean> list, int type) {
        this.mType = type;
        this.mCameraList = list;
        notifyDataSetChanged();
    }

    public void setList3(List<ParkNumInfo.ObjBean.CameraBean.ChildBean> list, int type) {
        this.mType = type;
        this.mParkNumList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.item_select_park_num_view, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if (mType == SelectParkNumActivity.TYPE_DENG_GAN) {
            ParkNumInfo.ObjBean objBean = mDengGanList.get(i);
            viewHolder.tv_number.setText(objBean.getLightname());
            viewHolder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // With FROM_DENG_GAN the tap reports the light code and stays on this level.
                    // Otherwise it reports the light name and drills into the item's cameras,
                    // which happens only when a listener is set.
                    if (mFromType == SelectParkNumActivity.FROM_DENG_GAN) {
                        mOnItemClickListener.onItemClick(SelectParkNumActivity.TYPE_DENG_GAN, objBean.getLightcode());
                    } else {
                        mOnItemClickListener.onItemClick(SelectParkNumActivity.TYPE_DENG_GAN, objBean.getLightname());
                        setList2(objBean.getChild(), SelectParkNumActivity.TYPE_SHE_XIANGTOU);
                    }
                }
            });
        } else if (mType == SelectParkNumActivity.TYPE_SHE_XIANGTOU) {
            ParkNumInfo.ObjBean.CameraBean cameraBean = mCameraList.get(i);
            viewHolder.tv_number.setText(cameraBean.getCameranumber());
            viewHolder.itemView.setOnClickListener(v -> {
                // This drill-down to space codes runs before the listener check, so it happens
                // even with no listener registered.
                setList3(cameraBean.getChild(), SelectParkNumActivity.TYPE_CHE_WEI);
                if (mOnItemClickListener != null) {
                    // With FROM_CAMERA the camera code is reported; otherwise the camera number
                    // shown in the row is reported.
                    if (mFromType == SelectParkNumActivity.FROM_CAMERA) {
                        mOnItemClickListener.onItemClick(SelectParkNumActivity.TYPE_SHE_XIANGTOU, cameraBean.getCameracode());
                    } else {
                        mOnItemClickListener.onItemClick(SelectParkNumActivity.TYPE_SHE_XIANGTOU, cameraBean.getCameranumber());
                    }
                }
            });
        } else if (mType == SelectParkNumActivity.TYPE_CHE_WEI) {
            ParkNumInfo.ObjBean.CameraBean.ChildBean childBean = mParkNumList.get(i);
            viewHolder.tv_number.setText(childBean.getSpaceCode());
            viewHolder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(SelectParkNumActivity.TYPE_CHE_WEI, childBean.getSpaceCode());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mType == SelectParkNumActivity.TYPE_DENG_GAN) {
            if (mDengGanList == null) {
                return 0;
            }
            return mDengGanList.size();
        }
        if (mType == SelectParkNumActivity.TYPE_SHE_XIANGTOU) {
            if (mCameraList == null) {
                return 0;
            }
            return mCameraList.size();
        }
        if (mType == SelectParkNumActivity.TYPE_CHE_WEI) {
            if (mParkNumList == null) {
                return 0;
            }
            return mParkNumList.size();
        }
        // An unknown mType gives an empty list without reading any of the three list fields.
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_number;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }

    /**
     * Receives the level constant of the tapped row and the string chosen for it, either a code or
     * the displayed name.
     */
    public interface OnItemClickListener {
        void onItemClick(int type, String name);
    }
}
