package com.velralio.hotel.adapter;

public class HLPRViewHolder {
}
