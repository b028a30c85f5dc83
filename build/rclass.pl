#!/usr/bin/env perl
# Writes R (and R2) classes from aapt's R.txt, as the Android build does for an app and its
# libraries: rclass.pl R.txt outdir [class:package:symbols-file|ALL ...]
# Each package's class gets the symbols its file lists (type/name per line), or all of them.
use strict;
use warnings;

my ($rtxt, $out, @specs) = @ARGV;
my (%val, %order);
open(my $in, '<', $rtxt) or die "$rtxt: $!";
while (<$in>) {
  chomp;
  my ($kind, $type, $name, $value) = /^(int\[\]|int) (\w+) (\w+) (.*)$/ or next;
  $val{$type}{$name} = [$kind, $value];
}
close $in;

# android:lStar (API 31) is unknown to the API 29 framework aapt compiles against; androidx.core
# reads it from ColorStateListItem: put it back in that array, in attribute id order.
if (my $csl = $val{styleable}{ColorStateListItem}) {
  my @ids = $csl->[1] =~ /(0x[0-9a-fA-F]+)/g;
  my $pos = grep { hex($_) < 0x01010647 } @ids;
  splice(@ids, $pos, 0, '0x01010647');
  $csl->[1] = '{ ' . join(', ', @ids) . ' }';
  for my $n (keys %{$val{styleable}}) {
    next unless $n =~ /^ColorStateListItem_/ && $val{styleable}{$n}[0] eq 'int';
    $val{styleable}{$n}[1]++ if $val{styleable}{$n}[1] >= $pos;
  }
  $val{styleable}{ColorStateListItem_android_lStar} = ['int', $pos];
}

for my $spec (@specs) {
  my ($class, $pkg, $symfile) = split /:/, $spec, 3;
  my %want;
  if ($symfile ne 'ALL') {
    open(my $s, '<', $symfile) or die "$symfile: $!";
    while (<$s>) {
      chomp;
      my ($type, $name) = split /\s+/;
      next unless defined $name;
      $want{$type}{$name} = 1;
      # a styleable brings its index fields
      if ($type eq 'styleable' && $val{styleable}) {
        $want{styleable}{$_} = 1 for grep { /^\Q$name\E_/ } keys %{$val{styleable}};
      }
    }
    close $s;
  }
  (my $dir = "$out/$pkg") =~ s/\./\//g;
  system('mkdir', '-p', $dir) == 0 or die;
  open(my $o, '>', "$dir/$class.java") or die;
  print $o "package $pkg;\n\npublic final class $class {\n";
  for my $type (sort keys %val) {
    my @names = sort grep { $symfile eq 'ALL' || $want{$type}{$_} } keys %{$val{$type}};
    next unless @names;
    print $o "  public static final class $type {\n";
    for my $n (@names) {
      my ($kind, $v) = @{$val{$type}{$n}};
      print $o "    public static final $kind $n = $v;\n";
    }
    print $o "  }\n";
  }
  print $o "}\n";
  close $o;
}
