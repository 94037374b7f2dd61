package cn.prilafen.host.model;

/**
 * 域名解析结果
 */
public class DomainParseOutput {
    public String[] ips;
}
