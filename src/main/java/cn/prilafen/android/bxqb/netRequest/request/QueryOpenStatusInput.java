package cn.prilafen.android.bxqb.netRequest.request;

public class QueryOpenStatusInput {
}
