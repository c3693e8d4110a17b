package com.unicom.zworeader.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.widget.BorderImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Widgets of one row view, one list per kind, each indexed by cell position 0 to 2 in the same
 * order. getView fills the lists once per inflated view, so every list needs at least columns
 * entries.
 */
public final class BookShelfRecentAdpter$ViewHolder
{
  final BookShelfRecentAdpter adapter;
  public List<BorderImageView> bookIconView;
  public List<ImageView> lastReadImageView;
  public List<TextView> localBookName;
  public List<TextView> localBookType;
  public List<ImageView> listenImageView;
  public List<RelativeLayout> itemList;
  public List<RelativeLayout> RelativeLayout01;
  public List<ImageView> updateImageView;
  public List<ImageView> selectedImageView;

  public BookShelfRecentAdpter$ViewHolder(BookShelfRecentAdpter adapter)
  {
    this.adapter = adapter;
    this.bookIconView = new ArrayList<BorderImageView>();
    this.RelativeLayout01 = new ArrayList<RelativeLayout>();
    this.lastReadImageView = new ArrayList<ImageView>();
    this.listenImageView = new ArrayList<ImageView>();
    this.selectedImageView = new ArrayList<ImageView>();
    this.itemList = new ArrayList<RelativeLayout>();
    this.updateImageView = new ArrayList<ImageView>();
    this.localBookName = new ArrayList<TextView>();
    this.localBookType = new ArrayList<TextView>();
  }
}
