/*
 * Horizontal row of progress nodes, each an icon with a label and connector lines on both sides.
 * addNode creates a NodeView, gives it an equal weighted share of the width, appends it, and then
 * re-types every node by position. The end nodes hide their outer line, so the lines join into one
 * track. The nodes list must stay in step with the child views, so only addNode and clearAllNode
 * should change them.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;

import java.util.ArrayList;

public class CustomNodeProgressView extends LinearLayout {
    private Context context;
    /**
     * Node views in the order they were added, mirroring the child views for positional typing.
     */
    private ArrayList<NodeView> nodes;

    /**
     * Position of a node in the row, which decides which connector lines it shows.
     */
    public enum NodeTypeEnum {LEFT_NODE, NORMAL_NODE, RIGHT_NODE, ONLYONE_NODE}


    public CustomNodeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        nodes = new ArrayList<NodeView>();
    }

    /**
     * resid must be a valid drawable resource id, since it is passed to setImageResource.
     */
    public void addNode(int resid, String text) {
        NodeView n = new NodeView(this.context, resid, text);
        nodes.add(n);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 on every node splits the row's space evenly among them.
        params.weight = 1;
        n.setLayoutParams(params);
        this.addView(n);
        // Every node is retyped on each add, because the former last node must change from RIGHT
        // to NORMAL.
        this.autoSetAllNodesType(nodes);
    }

    /**
     * Clears both the child views and the list, keeping them in step.
     */
    public void clearAllNode() {
        this.removeAllViews();
        nodes.clear();
    }

    /**
     * Assigns each node its type by index. With three nodes, index 0 becomes LEFT, index 1 NORMAL
     * and index 2 RIGHT. A single node becomes ONLYONE, and an empty list does nothing.
     */
    private void autoSetAllNodesType(ArrayList<NodeView> nodes) {
        int m = nodes.size();
        for (int i = 0; i < m; i++) {
            NodeView n = nodes.get(i);
            if (m == 1) {
                n.setNodeType(NodeTypeEnum.ONLYONE_NODE);
            } else {
                if (i == 0) {
                    n.setNodeType(NodeTypeEnum.LEFT_NODE);
                } else {
                    if (i == m - 1) {
                        n.setNodeType(NodeTypeEnum.RIGHT_NODE);
                    } else {
                        n.setNodeType(NodeTypeEnum.NORMAL_NODE);
                    }
                }
            }
        }
    }

    /**
     * One node in the row, inflated from custom_node_view, holding an image, a text and left and
     * right lines.
     */
    class NodeView extends RelativeLayout {
        private Context c;
        private ImageView node_img;
        private TextView node_tv;
        private View rightline, leftline;

        public NodeView(Context context) {
            super(context);
            this.c = context;
            this.initView();

        }

        public NodeView(Context context, int resId, String text) {
            super(context);
            this.c = context;
            this.initView();
            this.setNodeImageView(resId);
            this.setNodeTextView(text);
        }

        /**
         * Inflates the layout directly into this RelativeLayout, then caches its four child views.
         * Both constructors call this before any setter touches those views.
         */
        private void initView() {
            LayoutInflater.from(c).inflate(R.layout.custom_node_view,
                    this);
            node_img = (ImageView) this.findViewById(R.id.node_img);
            node_tv = (TextView) this.findViewById(R.id.node_tv);
            leftline = this.findViewById(R.id.leftline);
            rightline = this.findViewById(R.id.rightline);
        }

        public void setNodeImageView(int resId) {
            node_img.setImageResource(resId);
        }

        public void setNodeTextView(String text) {
            node_tv.setText(text);
        }

        /**
         * Uses INVISIBLE rather than GONE, so a hidden line still takes up its space and icons
         * stay aligned across nodes.
         */
        public void setNodeType(NodeTypeEnum e) {
            switch (e) {
                case LEFT_NODE:
                    leftline.setVisibility(View.INVISIBLE);
                    rightline.setVisibility(View.VISIBLE);
                    break;
                case NORMAL_NODE:
                    leftline.setVisibility(View.VISIBLE);
                    rightline.setVisibility(View.VISIBLE);
                    break;
                case RIGHT_NODE:
                    leftline.setVisibility(View.VISIBLE);
                    rightline.setVisibility(View.INVISIBLE);
                    break;
                case ONLYONE_NODE:
                    leftline.setVisibility(View.INVISIBLE);
                    rightline.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
